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

    private fun <T> right(result: Either<*, T>): T = (result as Either.Right).value

    private fun titleAndMessage(name: String) =
        right(settings.changeDisplayName(ChangeDisplayNameRequestDto(name)).blockingFirst()).errorTitleAndMessage

    private fun strings(title: Int, message: Int) = app.getString(title) to app.getString(message)

    @Test
    fun emailNotificationBlocksAndToggleReachTheBackend() {
        val email = "sam${System.nanoTime()}@example.org"
        assertTrue(settings.changeDisplayEmail(ChangeDisplayEmailRequestDto(email)).blockingFirst().isRight())

        val update = right(settings.updateNotificationBlocks(NotificationBlocksRequestDto(listOf("likes", "comments"))).blockingFirst())
        assertEquals(200, update.code())
        val blocks = right(settings.retrieveNotificationBlocksResponse().blockingFirst())
        assertEquals(listOf("likes", "comments"), blocks.notificationBlocks)

        val toggle = right(settings.setNotificationFlag(NotificationEnabledDto(false)).blockingFirst())
        assertEquals(200, toggle.code())
        assertTrue(toggle.body()!!.string().contains("\"notifications_enabled\":false"))
    }

    @Test
    fun rejectedEmailIsAFailureWithCodeMinus1() {
        val error = (settings.changeDisplayEmail(ChangeDisplayEmailRequestDto("not an email")).blockingFirst() as Either.Failure).error
        assertEquals(-1, error.errorCode)
        assertTrue(error.errorMessage.contains("422"))
    }

    @Test
    fun displayNameErrorsChooseTitleAndMessageFromTheServerCodes() {
        val backend = StandIns.backend
        try {
            backend.displayNameChangeInterval = Duration.ZERO
            assertNull(titleAndMessage("Sam ${System.nanoTime()}"))
            // Another member's name: display_name = not_available.
            assertEquals(strings(R.string.display_name_not_available_title, R.string.display_name_not_available_message),
                titleAndMessage("Priya Hart"))
            // Blank: an error code without its own strings.
            assertEquals(strings(R.string.display_name_error_title, R.string.display_name_error_message), titleAndMessage(" "))
            // Changed too recently: user = display_name_change_unavailable.
            backend.displayNameChangeInterval = Duration.ofDays(30)
            assertEquals(strings(R.string.display_name_error_title, R.string.display_name_change_unavailable_message),
                titleAndMessage("Sam ${System.nanoTime()}"))
        } finally {
            backend.displayNameChangeInterval = Duration.ofDays(30)
        }
    }
}
