/*
 * A video thumbnail's width and height as whole numbers.
 */
package uk.co.valroro.disciple.core.service.posts.dto

data class VideoThumbnailDimensionsDto(
    val width: Int,
    val height: Int
)
