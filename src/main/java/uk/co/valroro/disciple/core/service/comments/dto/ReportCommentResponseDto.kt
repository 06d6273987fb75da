/*
 * Wraps the created report. If the key is missing, the result is an all-default ReportCommentDto.
 */
package uk.co.valroro.disciple.core.service.comments.dto

data class ReportCommentResponseDto(
    val report: ReportCommentDto = ReportCommentDto()
)
