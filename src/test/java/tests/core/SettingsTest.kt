/*
 * Checks the settings API against the backend. Email changes succeed for valid addresses and fail
 * with code -1 and the 422 status otherwise. Notification blocks round-trip, the notifications
 * flag is sent, and display-name errors pick a title and message string from the server's codes.
 * The display-name test lowers the backend's change interval, then restores the name and interval
 * in finally.
 */
package tests.core

import functional.Either
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import resources.R
import testing.AppTest
import testing.StandIns
import uk.co.valroro.disciple.core.service.settings.dto.*

class SettingsTest : AppTest() {
    private val settings get() = graph.settingsApi
    // Unwraps a success; a failure makes the cast throw.
    private fun <T> right(result: Either<*, T>): T = (result as Either.Right).value
    // Null when the change succeeds, else the title and message the result picked for its error.
    private fun titleAndMessage(name: String) =
        right(settings.changeDisplayName(ChangeDisplayNameRequestDto(name)).blockingFirst()).errorTitleAndMessage
    private fun strings(title: Int, message: Int) = app.getString(title) to app.getString(message)

    @Test
    fun emailNotificationBlocksAndToggleReachTheBackend() {
        for (email in listOf("sam.rivers@example.org", "sam@example.org"))
            assertTrue(settings.changeDisplayEmail(ChangeDisplayEmailRequestDto(email)).blockingFirst().isRight())
        val refused = (settings.changeDisplayEmail(ChangeDisplayEmailRequestDto("not an email")).blockingFirst() as Either.Failure).error
        assertEquals(-1, refused.errorCode)
        assertTrue(refused.errorMessage.contains("422"))

        assertEquals(200, right(settings.updateNotificationBlocks(NotificationBlocksRequestDto(listOf("likes", "comments"))).blockingFirst()).code())
        // Reading back returns the blocks in the order they were saved.
        assertEquals(listOf("likes", "comments"), right(settings.retrieveNotificationBlocksResponse().blockingFirst()).notificationBlocks)

        val toggle = right(settings.setNotificationFlag(NotificationEnabledDto(false)).blockingFirst())
        // The response body carries the flag as JSON.
        assertTrue("\"notifications_enabled\":false" in toggle.body()!!.string())
    }

    @Test
    fun displayNameErrorsChooseTitleAndMessageFromTheServerCodes() {
        val backend = StandIns.backend
        try {
            // A zero interval lets the name change again and again.
            backend.displayNameChangeInterval = Duration.ZERO
            // A fresh name is accepted, so there is no error pair.
            assertNull(titleAndMessage("Sam ${System.nanoTime()}"))
            // Another member's name: display_name = not_available.
            assertEquals(strings(R.string.display_name_not_available_title, R.string.display_name_not_available_message),
                titleAndMessage("Priya Hart"))
            // Blank: a code without strings of its own.
            assertEquals(strings(R.string.display_name_error_title, R.string.display_name_error_message), titleAndMessage(" "))
            // Changed too recently: user = display_name_change_unavailable.
            backend.displayNameChangeInterval = Duration.ofDays(30)
            assertEquals(strings(R.string.display_name_error_title, R.string.display_name_change_unavailable_message),
                titleAndMessage("Sam ${System.nanoTime()}"))
        } finally {
            // Zero lets the restoring change through, then the 30-day interval is set again.
            backend.displayNameChangeInterval = Duration.ZERO
            titleAndMessage("Sam Rivers")
            backend.displayNameChangeInterval = Duration.ofDays(30)
        }
    }
}
