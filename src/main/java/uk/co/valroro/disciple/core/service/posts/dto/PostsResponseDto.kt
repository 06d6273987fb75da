/*
 * A list of posts; the list is null when the key is absent.
 */
package uk.co.valroro.disciple.core.service.posts.dto

data class PostsResponseDto(
    val posts: List<PostDto>?
)
