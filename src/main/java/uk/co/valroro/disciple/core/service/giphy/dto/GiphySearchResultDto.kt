/*
 * A GIF search answer: the list of hits under "data".
 */
package uk.co.valroro.disciple.core.service.giphy.dto

data class GiphySearchResultDto(
    val data: List<GifResultDto>
)
