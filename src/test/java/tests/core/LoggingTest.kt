package tests.core

import app.log.LogSink
import app.log.Logger
import app.log.NoOpLogSink
import app.log.ThrowableLogger
import errors.ExpectedException
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import testing.AppTest

class LoggingTest : AppTest() {

    class Recorder : LogSink {
        val lines = ArrayList<String>()
        override fun logTrace(tag: String, message: String) { lines += "trace $tag $message" }
        override fun logError(tag: String, message: String, e: Throwable?) { lines += "error $tag '$message' ${e?.javaClass?.simpleName}" }
        override fun logWarn(tag: String, message: String) { lines += "warn $tag $message" }
        override fun logDebug(tag: String, vararg data: Any?) { lines += "debug $tag" }
        override fun logInfo(tag: String, vararg data: Any) { lines += "info $tag" }
    }

    @Test
    fun loggerPrefixesTagsAndForwardsToTheSetSink() {
        val sink = Recorder()
        Logger.setLogger(sink)
        try {
            Logger.log("Net", "up")
            Logger.logWarnDirect("Net", "slow")
            Logger.logThrowable("Net", IllegalStateException())
            assertEquals(listOf("trace DLOG:Net up", "warn DLOG:Net slow", "error DLOG:Net '' IllegalStateException"), sink.lines)
        } finally {
            Logger.setLogger(NoOpLogSink())
        }
    }

    @Test
    fun throwableLoggerSkipsExpectedAndIoErrors() {
        ShadowLog.clear()
        ThrowableLogger.logException(LoggingTest::class, IOException("offline"), "#io")
        ThrowableLogger.logException(LoggingTest::class, ExpectedException("expected"), "#expected")
        assertTrue(ShadowLog.getLogsForTag("LoggingTest").isEmpty())

        ThrowableLogger.logException(LoggingTest::class, IllegalStateException("broken"), "#state")
        val log = ShadowLog.getLogsForTag("LoggingTest").single()
        assertEquals("tests.core.LoggingTest#state", log.msg)
        assertTrue(log.throwable is IllegalStateException)
    }
}
