package app.comment

/**
 * The replies of a comment loaded so far; nextPage is null once all are loaded.
 */
data class CommentReplies(
    val items: List<Comment>,
    val nextPage: String?
)
