package uk.co.valroro.disciple.core.service.comments.dto

/**
 * The comment id goes in the path, so it is left out of the JSON body.
 */
data class ReportCommentRequestDto(
    @Transient val commentId: String,
    val reason: String
)
