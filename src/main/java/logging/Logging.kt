/*
 * Reports an exception under the caller's class, with an optional message.
 */
package logging

import app.log.logException as report
import kotlin.reflect.KClass

fun logException(kClass: KClass<*>, throwable: Throwable, message: String? = null) =
    kClass.report(throwable, message)
