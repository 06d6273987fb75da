/*
 * Models a result as Failure or Right, with readers that return the value or null, return the
 * error, or turn a failure into an exception. mapRight and mapSuspend change only the value and
 * pass a failure through. The throwable helpers build a BasicError failure through
 * ApiResultFactory.
 */
package functional

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * A result that is either a failure (left side) or a value (right side).
 */
sealed class Either<out L, out R> {
    data class Failure<out L>(val error: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    val isError: Boolean get() = this is Failure

    fun isRight(): Boolean = this is Right

    inline fun <T> fold(onFailure: (L) -> T, onSuccess: (R) -> T): T = when (this) {
        is Failure -> onFailure(error)
        is Right -> onSuccess(value)
    }

    companion object {
        /** The failure side, as some callers write it. */
        fun <L> Left(error: L): Either<L, Nothing> = Failure(error)
    }
}

/**
 * A Right holding null also yields null, so null alone does not show a failure.
 */
fun <L, R> Either<L, R>.valueOrNull(): R? = (this as? Either.Right)?.value

/**
 * Failure("timeout") throws IllegalStateException("timeout"); a BasicError failure throws its
 * exception if it has one.
 */
fun <L, R> Either<L, R>.valueOrThrow(): R = when (this) {
    is Either.Right -> value
    is Either.Failure -> throw (error as? BasicError)?.exception ?: IllegalStateException(error.toString())
}

fun <L, R> Either<L, R>.getOrThrow(): R = valueOrThrow()

fun <L, R, T> Either<L, R>.mapRight(transform: (R) -> T): Either<L, T> = when (this) {
    is Either.Right -> Either.Right(transform(value))
    is Either.Failure -> this
}

/**
 * Unlike mapRight, the transform returns an Either, so a failure it returns becomes the result.
 */
suspend fun <R, L, T> Either<L, R>.mapSuspend(transform: suspend (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Right -> transform(value)
    is Either.Failure -> this
}

fun <L, R> rightOrNull(either: Either<L, R>): R? = either.valueOrNull()

fun <L, R> getValue(either: Either<L, R>): R? = either.valueOrNull()

fun <L, R> getError(either: Either<L, R>): L? = (either as? Either.Failure)?.error

fun <R> fromThrowable(throwable: Throwable): Either<BasicError, R> = ApiResultFactory.failureFrom(throwable)

fun <R> Throwable.toEitherBasicError(): Either<BasicError, R> = ApiResultFactory.failureFrom(this)
