/*
 * One quality of a video: its base URL, thumbnail and optional size.
 */
package entity

data class VideoVersion(
    val baseUrl: String?,
    val thumbnailUrl: String?,
    val width: Int?,
    val height: Int?
)
