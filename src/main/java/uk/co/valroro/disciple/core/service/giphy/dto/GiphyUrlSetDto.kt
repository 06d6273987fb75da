package uk.co.valroro.disciple.core.service.giphy.dto

/**
 * The GIF service's renditions of one GIF, under its own snake_case names.
 */
data class GiphyUrlSetDto(
    val original: GiphyImageDto?,
    val fixed_height_downsampled: GiphyImageDto?,
    val fixed_height_small_still: GiphyImageDto?
)
