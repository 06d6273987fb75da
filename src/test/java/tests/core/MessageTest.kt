package tests.core

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.message.MessageHandler
import app.message.MessageHandler.Message
import app.message.handleResultWithMessage
import app.message.postThrowable
import functional.Either
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class MessageTest : AppTest() {
    private fun <T> shown(live: MutableLiveData<T>): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return live.value.also { live.value = null }
    }

    @Test
    fun resultsAndThrowablesBecomeMessages() {
        val handler = MessageHandler.create()
        val live = handler.message as MutableLiveData<Message?>
        with(handler) {
            var failed = false
            val failure: Either<BasicError, Any> = Either.Failure(BasicError(422, "taken"))
            failure.handleResultError { failed = true }
            assertTrue(failed)
            assertEquals(422, (shown(live) as Message.ErrorMessage).basicError.errorCode)

            var got: String? = null
            Either.Right("done").handleResult { got = this }
            assertEquals("done", got)
            assertNull(shown(live))

            var handled: Throwable? = null
            UnknownHostException().handleThrowable { handled = this }
            assertTrue(handled is UnknownHostException)
            assertSame(Message.NoConnectionMessage, shown(live))
            showThrowable(ConnectException())
            assertSame(Message.NoConnectionMessage, shown(live))

            showThrowable(HttpException(Response.error<Any>(500, "{}".toResponseBody())))
            assertEquals(500, (shown(live) as Message.ErrorMessage).basicError.errorCode)
        }
    }

    @Test
    fun messageHelperCountsOnlyConnectFailuresAsNoConnection() {
        val live = MutableLiveData<Message>()
        postThrowable(live, ConnectException())
        assertSame(Message.NoConnectionMessage, shown(live))
        postThrowable(live, UnknownHostException("nowhere"))
        assertTrue(shown(live) is Message.ErrorMessage)

        var got: Int? = null
        Either.Right(7).handleResultWithMessage(live) { got = this }
        assertEquals(7, got)
        (Either.Failure(BasicError(-1, "bad")) as Either<BasicError, Int>).handleResultWithMessage(live) { got = 0 }
        assertEquals("bad", (shown(live) as Message.ErrorMessage).basicError.errorMessage)
        assertEquals(7, got)
    }
}
