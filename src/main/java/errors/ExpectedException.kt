package errors

/** An error the app expects in its normal flow: logged, never reported. */
open class ExpectedException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
