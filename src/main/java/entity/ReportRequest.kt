package entity

/**
 * A report as the server recorded it.
 */
data class ReportRequest(
    val id: Long,
    val authorId: Long,
    val reportableType: String,
    val reportableId: Long,
    val reason: String
)
