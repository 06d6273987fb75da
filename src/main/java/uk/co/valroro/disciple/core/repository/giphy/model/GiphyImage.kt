/*
 * One rendition of a GIF. Its sizes are kept as strings, and every field is nullable.
 */
package uk.co.valroro.disciple.core.repository.giphy.model

data class GiphyImage(
    val url: String?,
    val width: String?,
    val height: String?,
    val size: String?,
    val webpUrl: String?,
    val mp4Url: String?
)
