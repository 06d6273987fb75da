package app.message

import androidx.lifecycle.MutableLiveData as v_2
import functional.ApiResultFactory
import functional.Either
import functional.getError
import functional.getValue
import java.net.ConnectException
import java.net.UnknownHostException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Turns results and throwables into Message values on the message holder. showBasicError is the
 * one place that decides between a no-connection message and an error message.
 */
interface MessageHandler {

    sealed class Message {
        object NoConnectionMessage : Message()
        class ErrorMessage(val basicError: BasicError) : Message()
        class CodeMessage(val code: Int) : Message()
        object DismissMessage : Message()

        data class TextMessage(
            val message: String,
            val style: MessageStyle = MessageStyle.REGULAR
        ) : Message()
    }

    enum class MessageStyle { REGULAR, GREEN, POST_TINT }

    val message: v_2<Message>

    /**
     * Convenience method to handle Either in a cleaner way – calls the error handler if the response came in with error.
     */
    fun Either<BasicError, Any>.handleResultError(error: () -> Unit) =
        apply {
            // Returns the receiver, so callers can keep chaining on the same Either.
            if (isError) {
                // Falls back to an "Unknown error" when the Either holds no error value. The error
                // callback always runs after the message is shown.
                showBasicError(getError(this) ?: BasicError(message = "Unknown error"))
                error()
            }
        }

    /**
     * Convenience method to handle Either in a cleaner way – calls the error handler if the response came in with error
     * and calls "success" callback with result inside of Either.
     */
    fun <T> Either<BasicError, T>.handleResult(success: T.() -> Unit) =
        apply {
            // On success, a null value skips the success callback without showing anything.
            if (isError) showBasicError(getError(this) ?: BasicError(message = "Unknown error"))
            else getValue(this)?.success()
        }

    /**
     * Method is capable of passing a throwable to [ApiResultFactory.fromThrowable] to handle it and show error message
     * on the screen.
     *
     * @param onErrorHandler handler to apply on error call.
     */
    fun Throwable.handleThrowable(onErrorHandler: Throwable.() -> Unit){
        // The caller's handler runs before the message is shown, so the handler sees the throwable
        // before the user does.
        onErrorHandler()
        showThrowable(this)
    }

    fun showBasicError(basicError: BasicError) {
        // Both host-lookup and connect failures count as no connection. All other errors are shown
        // as ErrorMessage.
        if(basicError.exception is UnknownHostException || basicError.exception is ConnectException) {
            showNoConnection()
        } else {
            message.postValue(Message.ErrorMessage(basicError))
        }
    }

    fun showThrowable(th: Throwable) {
        // Throwables go through ApiResultFactory.fromThrowable, so they get the same network check
        // as API errors.
        showBasicError(ApiResultFactory.fromThrowable(th))
    }

    fun showErrorText(text: String) {
        message.postValue(Message.ErrorMessage(BasicError(-1, text)))
    }

    fun showNoConnection() {
        message.postValue(Message.NoConnectionMessage)
    }

    fun postMessage(text: String, style: MessageStyle = MessageStyle.REGULAR) {
        message.postValue(Message.TextMessage(text, style))
    }

    fun hideMessage() {
        message.postValue(Message.DismissMessage)
    }

    fun showMessageCode(code: Int) {
        message.postValue(Message.CodeMessage(code))
    }

    companion object {
        /**
         * Creates a standalone handler backed by its own message live data.
         */
        fun create(): MessageHandler = object : MessageHandler {
            // Each create() call gets its own v_2 instance, which other handlers do not share.
            override val message: v_2<Message> = v_2()
        }
    }

}
