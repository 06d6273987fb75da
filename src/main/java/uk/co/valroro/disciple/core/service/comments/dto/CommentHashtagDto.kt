/*
 * A hashtag's text and its indices list, both empty by default.
 */
package uk.co.valroro.disciple.core.service.comments.dto

data class CommentHashtagDto(
    val text: String = "",
    val indices: List<Int> = emptyList()
)
