/*
 * Checks that Logger prefixes each tag with DLOG: and forwards each kind of call to the sink given
 * to setLogger. It also checks that ThrowableLogger writes to the Android log, read here through
 * Robolectric's ShadowLog, only for throwables that are neither IOException nor ExpectedException.
 * The sink is reset to NoOpLogSink in finally, so later tests do not log into this list.
 */
package tests.core

import app.log.*
import java.util.concurrent.CopyOnWriteArrayList
import errors.ExpectedException
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import testing.AppTest

class LoggingTest : AppTest() {

    @Test
    fun loggerPrefixesTagsAndForwardsToTheSetSink() {
        // The app's own threads log too: only this test's tag is kept.
        val lines = CopyOnWriteArrayList<String>()
        // Delegating to NoOpLogSink makes any member not overridden here do nothing.
        Logger.setLogger(object : LogSink by NoOpLogSink() {
            override fun logTrace(tag: String, message: String) { if (tag == "DLOG:Net") lines += message }
            override fun logError(tag: String, message: String, e: Throwable?) { if (tag == "DLOG:Net") lines += "'$message' $e" }
            override fun logWarn(tag: String, message: String) { if (tag == "DLOG:Net") lines += message }
            override fun logDebug(tag: String, vararg data: Any?) { if (tag == "DLOG:Net") lines += data.toList().toString() }
            override fun logInfo(tag: String, vararg data: Any) { if (tag == "DLOG:Net") lines += data.toList().toString() }
        })
        try {
            Logger.log("Net", "up")
            Logger.logWarnDirect("Net", "slow")
            // No message is given, so the line reads '' followed by the exception.
            Logger.logThrowable("Net", IllegalStateException())
            // The varargs arrive as one array, printed as a list that keeps the null.
            Logger.logDebug("Net", "frames", 24, null)
            Logger.logInfo("Net", "fps", 60)
            Logger.logInfoDirect("Net", "done")
            // The list follows call order, so each call had reached the sink before the next one
            // was made.
            assertEquals(listOf("up", "slow", "'' java.lang.IllegalStateException", "[frames, 24, null]", "[fps, 60]", "[done]"), lines)
        } finally {
            Logger.setLogger(NoOpLogSink())
        }
    }

    @Test
    fun throwableLoggerSkipsExpectedAndIoErrors() {
        // Clearing first drops log entries from earlier tests.
        ShadowLog.clear()
        ThrowableLogger.logException(LoggingTest::class, IOException("offline"), "#io")
        ThrowableLogger.logException(LoggingTest::class, ExpectedException("expected"), "#expected")
        assertTrue(ShadowLog.getLogsForTag("LoggingTest").isEmpty())

        ThrowableLogger.logException(LoggingTest::class, IllegalStateException("broken"), "#state")
        val log = ShadowLog.getLogsForTag("LoggingTest").single()
        // The entry is tagged with the simple class name, and its message is the full class name
        // followed by the suffix.
        assertEquals("tests.core.LoggingTest#state", log.msg)
        assertTrue(log.throwable is IllegalStateException)
    }
}
