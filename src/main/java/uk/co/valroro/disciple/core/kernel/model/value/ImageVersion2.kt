/*
 * One size of an image: its URLs, file type and pixel size.
 */
package uk.co.valroro.disciple.core.kernel.model.value

data class ImageVersion2(
    val baseUrl: String,
    val thumbnailUrl: String,
    val extension: String,
    val mimeType: String,
    val width: Int,
    val height: Int
)
