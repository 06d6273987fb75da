/*
 * A page of comments plus its paging meta, both empty by default.
 */
package uk.co.valroro.disciple.core.service.comments.dto

data class CommentsResponseDto(
    val comments: List<CommentDto> = emptyList(),
    val meta: CommentsPageMetaDto? = null
)
