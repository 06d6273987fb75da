/*
 * Wraps the single post under "post"; the post is non-null.
 */
package uk.co.valroro.disciple.core.service.posts.dto

data class PostResponseDto(
    val post: PostDto
)
