/*
 * The comment the service created. If the key is missing, the result is an all-default CommentDto.
 */
package uk.co.valroro.disciple.core.service.comments.dto

data class CreateCommentResponseDto(
    val comment: CommentDto = CommentDto()
)
