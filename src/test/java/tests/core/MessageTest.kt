/*
 * Checks how MessageHandler and the top-level helpers turn results and throwables into Message
 * values on LiveData. Failures become an ErrorMessage carrying the BasicError, and
 * ConnectException and UnknownHostException become NoConnectionMessage. Successes show nothing but
 * still run their block. Values are read only after the main looper is idled.
 */
package tests.core

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.message.*
import app.message.MessageHandler.Message
import functional.Either
import java.net.*
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class MessageTest : AppTest() {
    private fun shown(live: MutableLiveData<Message>): Message? {
        // Runs pending main-looper tasks so posted values are set, then clears the value so the
        // next read sees only a new message.
        shadowOf(Looper.getMainLooper()).idle()
        return live.value.also { live.value = null }
    }

    private fun code(message: Message?) = (message as Message.ErrorMessage).basicError.errorCode

    @Test
    fun resultsAndThrowablesBecomeMessages() {
        val handler = MessageHandler.create()
        val live = handler.message
        with(handler) {
            val calls = ArrayList<Any>()
            (Either.Failure(BasicError(422, "taken")) as Either<BasicError, Any>).handleResultError { calls += "error" }
            assertEquals(422, code(shown(live)))
            Either.Right("done").handleResult { calls += this }
            // A success runs its block but shows no message.
            assertNull(shown(live))
            // The block receives the throwable as this.
            UnknownHostException().handleThrowable { calls += this }
            assertSame(Message.NoConnectionMessage, shown(live))
            assertEquals(listOf("error", "done"), calls.take(2))
            assertTrue(calls[2] is UnknownHostException)

            showThrowable(ConnectException())
            assertSame(Message.NoConnectionMessage, shown(live))
            showThrowable(HttpException(Response.error<Any>(500, "{}".toResponseBody())))
            // An HTTP error keeps its status as the error code.
            assertEquals(500, code(shown(live)))
        }
    }

    @Test
    fun messageHelperCountsNetworkFailuresAsNoConnection() {
        val live = MutableLiveData<Message>()
        postThrowable(live, ConnectException())
        assertSame(Message.NoConnectionMessage, shown(live))
        postThrowable(live, UnknownHostException("nowhere"))
        assertSame(Message.NoConnectionMessage, shown(live))

        var got = 0
        // The block runs only for the success; the failure posts its error instead.
        Either.Right(7).handleResultWithMessage(live) { got = this }
        (Either.Failure(BasicError(-2, "bad")) as Either<BasicError, Int>).handleResultWithMessage(live) { got = this }
        assertEquals(7, got)
        assertEquals(-2, code(shown(live)))
    }
}
