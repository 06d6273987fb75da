/*
 * A page of replies plus its paging meta, both empty by default.
 */
package uk.co.valroro.disciple.core.service.comments.dto

data class CommentRepliesResponseDto(
    val comments: List<CommentDto> = emptyList(),
    val meta: CommentsPageMetaDto? = null
)
