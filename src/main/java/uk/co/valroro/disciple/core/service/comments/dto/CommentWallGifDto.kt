/*
 * A GIF in a comment, given only as its WebP image versions.
 */
package uk.co.valroro.disciple.core.service.comments.dto

data class CommentWallGifDto(
    val webp: CommentImageVersionsDto = CommentImageVersionsDto()
)
