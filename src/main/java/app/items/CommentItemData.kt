package app.items

import entity.ReportRequest

/**
 * A reported comment with the report the server recorded.
 */
data class CommentItemData(
    val commentId: String,
    val report: ReportRequest
)
