package uk.co.valroro.disciple.core.service.giphy.dto

/**
 * The GIF service sends sizes as text.
 */
data class GiphyImageDto(
    val url: String?,
    val width: String?,
    val height: String?,
    val size: String?,
    val webp: String?,
    val mp4: String?
)
