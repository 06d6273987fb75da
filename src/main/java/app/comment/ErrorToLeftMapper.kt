package app.comment

import functional.Either

import io.reactivex.Observable as o_2

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object ErrorToLeftMapper : (BasicError) -> o_2<out Either<BasicError, CreateCommentResponseDto>> {

    override fun invoke(input: BasicError): o_2<out Either<BasicError, CreateCommentResponseDto>> {
        // Returns the same error, unchanged, as a Left handed to Observable.just.
        return o_2.just(Either.Left(input))
    }
}
