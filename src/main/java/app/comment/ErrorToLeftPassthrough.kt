package app.comment

import functional.Either

import io.reactivex.Observable as o_2

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object ErrorToLeftPassthrough : (BasicError) -> o_2<out Either<BasicError, CreateCommentResponseV2>> {

    override fun invoke(input: BasicError): o_2<out Either<BasicError, CreateCommentResponseV2>> {
        // Returns the same error, unchanged, as a Left handed to Observable.just.
        return o_2.just(Either.Left(input))
    }
}
