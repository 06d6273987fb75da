/*
 * Posts MessageHandler messages straight into a given message live data, for callers that hold the
 * live data but not a MessageHandler.
 */
package app.message

import androidx.lifecycle.MutableLiveData as v_2
import functional.ApiResultFactory
import functional.Either
import functional.getError
import functional.getValue
import java.net.ConnectException
import java.net.UnknownHostException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

fun postError(message: v_2<MessageHandler.Message>, basicError: BasicError){
    // As in showBasicError, host-lookup and connect failures count as no connection.
    if(basicError.exception is UnknownHostException || basicError.exception is ConnectException){
        message.postValue(MessageHandler.Message.NoConnectionMessage)
    } else {
        message.postValue(MessageHandler.Message.ErrorMessage(basicError))
    }
}

/**
 * On error, posts the Either's error, or an "Unknown error" BasicError if none is found. Otherwise
 * it runs success on the value only when that value is non-null. apply returns the same Either, so
 * calls can be chained.
 */
fun <T> Either<BasicError, T>.handleResultWithMessage(message: v_2<MessageHandler.Message>, success: T.() -> Unit) =
    apply {
        if (isError) postError(message, getError(this) ?: BasicError(message = "Unknown error"))
        else getValue(this)?.success()
    }

/**
 * Converts the throwable with ApiResultFactory.fromThrowable, then runs postError's connection
 * check on the result.
 */
fun postThrowable(message: v_2<MessageHandler.Message>, th: Throwable){
    postError(message, ApiResultFactory.fromThrowable(th))
}
