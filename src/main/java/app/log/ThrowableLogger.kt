package app.log

import android.util.Log
import io.sentry.Sentry
import java.io.IOException
import kotlin.reflect.KClass
import errors.ExpectedException

/**
 * Logs the throwable and reports it to Sentry, except for expected and I/O errors.
 */
fun KClass<*>.logException(throwable: Throwable, message: String? = null) {
    // A null or empty message becomes "".
    val msg = if (message.isNullOrEmpty()) "" else message
    val msgWithClass = this.java.canonicalName + msg
    if (throwable !is ExpectedException && throwable !is IOException) {
        // Tag is the class's simple name, or "null" when it has none.
        Log.e(simpleName.toString(), msgWithClass, throwable)
        Sentry.captureException(throwable, msgWithClass)
    } else {
        simpleName
    }
}

/** The same report, called as ThrowableLogger.logException(SomeClass::class, throwable, message). */
object ThrowableLogger {
    fun logException(kClass: KClass<*>, throwable: Throwable, message: String? = null) =
        kClass.logException(throwable, message)
}
