/*
 * LogSink whose methods all discard their input; passing it to Logger.setLogger turns logging off.
 */
package app.log

class NoOpLogSink : LogSink {

    override fun logTrace(tag: String, message: String) {
    }

    override fun logError(tag: String, message: String, e: Throwable?) {
    }

    override fun logWarn(tag: String, message: String) {
    }

    override fun logDebug(tag: String, vararg data: Any?) {
    }

    override fun logInfo(tag: String, vararg data: Any) {
    }
}
