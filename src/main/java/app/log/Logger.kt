/*
 * Process-wide logger that passes each call to the LogSink set through setLogger, prefixing every
 * tag with "DLOG:". Until setLogger runs, the delegate is null and every call is dropped without
 * output.
 */
package app.log

object Logger : LogSink {

    private var delegate: LogSink? = null

    override fun logTrace(tag: String, message: String) {
        delegate?.logTrace("DLOG:$tag", message)
    }

    override fun logError(tag: String, message: String, e: Throwable?) {
        delegate?.logError("DLOG:$tag", message, e)
    }

    override fun logWarn(tag: String, message: String) {
        delegate?.logWarn("DLOG:$tag", message)
    }

    override fun logDebug(tag: String, vararg data: Any?) {
        delegate?.logDebug("DLOG:$tag", *data)
    }

    override fun logInfo(tag: String, vararg data: Any) {
        delegate?.logInfo("DLOG:$tag", *data)
    }

    /**
     * Goes through logTrace, which adds the prefix, so the tag is prefixed only once.
     */
    fun log(tag: String, message: String) = logTrace(tag, message)

    fun logTraceDirect(tag: String, message: String) {
        delegate?.logTrace("DLOG:$tag", message)
    }

    fun logThrowable(tag: String, throwable: Throwable) {
        // A throwable with no message is logged with an empty string as its message.
        logError(tag, throwable.message ?: "", throwable)
    }

    fun logDebugException(tag: String, message: String, e: Throwable? = null) {
        // The message and the throwable are passed as the two vararg data items of logDebug, so
        // the throwable is passed even when it is null.
        delegate?.logDebug("DLOG:$tag", message, e)
    }

    fun logWarnDirect(tag: String, message: String) {
        delegate?.logWarn("DLOG:$tag", message)
    }

    fun logInfoDirect(tag: String, vararg data: Any) {
        delegate?.logInfo("DLOG:$tag", *data)
    }

    fun setLogger(consoleLogger: LogSink) {
        delegate = consoleLogger
    }
}
