/*
 * Checks that RegisterError reads field codes from the errors map of a 422 JSON body, which
 * ApiResultFactory.errorFrom turns into a BasicError. It answers false or null when there is no
 * map, when the error is not HTTP, or when there is no error at all.
 */
package tests.core

import functional.ApiResultFactory
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.model.value.RegisterError

class RegisterErrorTest : AppTest() {
    /** As the app's calls hand an HTTP error on: through ApiResultFactory, which reads the error map too. */
    private fun httpError(body: String) =
        ApiResultFactory.errorFrom(HttpException(Response.error<Any>(422, body.toResponseBody("application/json".toMediaType()))))

    @Test
    fun registrationErrorsAreReadFromTheServersErrorMap() {
        val error = httpError("""{"errors":{"email":"not_available","password":"too_short"}}""")
        // The map is kept on the BasicError itself, keyed by field name.
        assertEquals("not_available", error.getError("email"))
        val taken = RegisterError(error)
        assertTrue(taken.isEmailError())
        // not_available on email counts as taken; another email code, as below, is only an email
        // error.
        assertTrue(taken.emailAlreadyTaken())
        assertEquals("too_short", taken.getOrNull("password"))
        // A field missing from the map gives null.
        assertNull(taken.getOrNull("display_name"))

        val invalid = RegisterError(httpError("""{"errors":{"email":"invalid"}}"""))
        assertTrue(invalid.isEmailError() && !invalid.emailAlreadyTaken())

        // No error map, no HTTP error, no error at all: nothing to read.
        for (error in listOf(httpError("{}"), BasicError(IOException("offline")), null).map { RegisterError(it) }) {
            assertFalse(error.isEmailError() || error.emailAlreadyTaken())
            assertNull(error.getOrNull("email"))
        }
    }
}
