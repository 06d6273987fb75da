/*
 * Holds a report or flag decision for one comment, with its reason.
 */
package app.comments

class CommentReport(
    val reason: String,
    val commentId: String,
    val flagged: Boolean
)
