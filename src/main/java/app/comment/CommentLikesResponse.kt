package app.comment

/**
 * Whether the account likes the comment.
 */
data class CommentLikesResponse(
    val commentId: String,
    val liked: Boolean
)
