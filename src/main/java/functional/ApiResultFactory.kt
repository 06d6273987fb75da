package functional

import com.google.gson.Gson
import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ErrorResponseDto

/**
 * Turns throwables into BasicError: an HTTP error keeps its status code and the error map of its
 * body; any other throwable gets code -1 and its message.
 */
object ApiResultFactory {

    fun errorFrom(throwable: Throwable): BasicError {
        if (throwable is HttpException) {
            val body = try {
                // Read from a peeked copy, so the body stays whole for later readers (RegisterError).
                throwable.response()?.errorBody()?.source()?.peek()?.readUtf8()
            } catch (e: Exception) {
                null
            }
            val errors = try {
                body?.let { Gson().fromJson(it, ErrorResponseDto::class.java)?.errors }
            } catch (e: Exception) {
                null
            }
            return BasicError(throwable.code(), throwable.message(), throwable, errors)
        }
        return BasicError(-1, throwable.localizedMessage ?: "", throwable)
    }

    fun fromThrowable(throwable: Throwable): BasicError = errorFrom(throwable)

    fun <R> failureFrom(throwable: Throwable): Either<BasicError, R> = Either.Failure(errorFrom(throwable))
}
