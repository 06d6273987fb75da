package uk.co.valroro.disciple.core.kernel.model.value

/**
 * An error as the app passes it around: a code, a message, the cause, and the server's error
 * map (field name to error key) where the server sent one.
 */
class BasicError(
    code: Int = -1,
    message: String = "",
    val exception: Throwable? = null,
    val errors: Map<String, String>? = null
) {
    val errorCode: Int = code
    val errorMessage: String = message

    constructor(exception: Throwable) : this(-1, exception.localizedMessage ?: "", exception)

    fun getError(key: String): String? = errors?.get(key)

    override fun toString(): String = "BasicError($errorCode, $errorMessage)"
}
