package app.log

import kotlin.reflect.KClass

/** Logs and reports the throwable of a stream's error callback. */
fun logError(kClass: KClass<*>, throwable: Throwable, message: String? = null) =
    kClass.logException(throwable, message)

fun log(kClass: KClass<*>, throwable: Throwable, message: String? = null) =
    kClass.logException(throwable, message)

/** Sends this text to Logger's trace under the tag. */
fun String.logTrace(tag: String) = Logger.logTrace(tag, this)
