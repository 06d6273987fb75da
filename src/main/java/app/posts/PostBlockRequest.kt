package app.posts

/**
 * Asks that the notifications of a post be blocked.
 */
data class PostBlockRequest(val postId: String)
