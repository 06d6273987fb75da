/*
 * Turns a comment response into a Comment through CommentMapper, sets it as liked and wraps it in
 * Right, so this mapping never returns a Left.
 */
package app.comment

import app.comment.mapper.CommentMapper

import functional.Either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto

object CommentResponseMapper : (CommentResponseDto) -> Either<BasicError, Comment> {
    override fun invoke(response: CommentResponseDto): Either<BasicError, Comment> {
        return CommentMapper.toComment(response.comment).apply {
            // Set on every mapped comment, whatever the response held.
            liked = true
        }.let {
            Either.Right(it)
        }
    }
}
