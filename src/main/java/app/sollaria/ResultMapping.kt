package app.sollaria

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// Wraps every emission as a success and turns a stream error into a failure value.
fun <R> Observable<R>.mapToEither(): Observable<Either<BasicError, R>> {
    return this
        .map { toSuccessEither(it) }
        .onErrorReturn { toErrorEither(it) }
}

/**
 * Any throwable becomes a failure with code -2, even one whose localized message is null.
 */
fun <R> toErrorEither(error: Throwable): Either<BasicError, R> {
    val errorMessage = error.localizedMessage ?: ""
    val appError = BasicError(-2, errorMessage, error)
    return Either.Failure(appError)
}

fun <R> toSuccessEither(result: R): Either<BasicError, R> {
    return Either.Right(result)
}
