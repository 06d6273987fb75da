package app.comment.mapper

import app.comment.Comment

/**
 * A page of replies; nextPage is the url of the following page, null on the last one.
 */
data class RepliesV2Response(
    val replies: List<Comment>,
    val nextPage: String?,
    val nextPageCount: Int
)
