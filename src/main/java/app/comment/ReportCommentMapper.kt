/*
 * Maps a report response to a report request through CommentMapper and always wraps the result in
 * Right.
 */
package app.comment

import app.comment.mapper.CommentMapper

import functional.Either

import entity.ReportRequest as ReportCommentRequest

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

/**
 * Here ReportCommentRequest is entity.ReportRequest, imported under that alias.
 */
object ReportCommentMapper : (ReportCommentResponseDto) -> Either<BasicError, ReportCommentRequest> {
    override fun invoke(response: ReportCommentResponseDto): Either<BasicError, ReportCommentRequest> {
        return Either.Right(CommentMapper.toReportRequest(response.report))
    }
}
