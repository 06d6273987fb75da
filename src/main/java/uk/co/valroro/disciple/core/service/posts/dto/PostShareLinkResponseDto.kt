/*
 * An answer carrying a post's share URL under "url".
 */
package uk.co.valroro.disciple.core.service.posts.dto

data class PostShareLinkResponseDto(
    val url: String
)
