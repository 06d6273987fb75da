package app.postblocks

/**
 * The notifications of this post are blocked.
 */
data class PostBlock(val postId: String)
