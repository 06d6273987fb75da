/*
 * Video record with versions and thumbnail; id defaults to 0 and thumbnailUrl is nullable.
 */
package uk.co.valroro.disciple.core.service.posts.dto

data class VideoDto(
    val id: Long = 0,
    val versions: VideoVersionsDto,
    val thumbnailUrl: String?,
    val thumbnailDimensions: VideoThumbnailDimensionsDto
)
