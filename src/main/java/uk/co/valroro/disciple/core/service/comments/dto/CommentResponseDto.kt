/*
 * Wraps one comment. If the key is missing, the result is an all-default CommentDto.
 */
package uk.co.valroro.disciple.core.service.comments.dto

data class CommentResponseDto(
    val comment: CommentDto = CommentDto()
)
