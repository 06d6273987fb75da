package uk.co.valroro.disciple.core.service.posts.dto

/**
 * Options of a new post besides its content.
 */
data class PostRequestOptionsDto(
    val subscriberOnly: Boolean = false
)
