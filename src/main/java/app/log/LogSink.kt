/*
 * Logging contract with trace, error, warning, debug and info levels, each call keyed by a tag.
 */
package app.log

interface LogSink {
    fun logTrace(tag: String, message: String)

    fun logError(tag: String, message: String, e: Throwable? = null)

    fun logWarn(tag: String, message: String)

    fun logDebug(tag: String, vararg data: Any?)

    fun logInfo(tag: String, vararg data: Any)
}
