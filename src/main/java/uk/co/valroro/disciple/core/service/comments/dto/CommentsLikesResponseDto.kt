package uk.co.valroro.disciple.core.service.comments.dto

/**
 * The account's likes among the asked ids.
 */
data class CommentsLikesResponseDto(
    val likes: List<CommentLikeDto> = emptyList()
)
