package uk.co.valroro.disciple.core.repository.account.model.value

import java.io.IOException
import org.json.JSONObject as c_2
import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Only an HttpException fills mappedResponse; a null basicError or any other exception leaves it
 * null, so every query returns false or null.
 */
class RegisterError @Throws(IOException::class) constructor(val basicError: BasicError?) {
    private var mappedResponse: c_2? = null

    init {
        val throwable = basicError?.exception
        if (throwable is HttpException) {
            mappedResponse = c_2(throwable.response()?.errorBody()?.string()).optJSONObject("errors")
        }
    }

    fun isEmailError(): Boolean = mappedResponse?.has(KEY_EMAIL) ?: false
    /**
     * False when the email entry is absent, since getOrNull then returns null.
     */
    fun emailAlreadyTaken(): Boolean = getOrNull(KEY_EMAIL) == "not_available"

    fun getOrNull(key: String): String? = when {
        mappedResponse?.has(key) == true -> mappedResponse?.getString(key)
        else -> null
    }

    private companion object {
        const val KEY_EMAIL = "email"
    }
}
