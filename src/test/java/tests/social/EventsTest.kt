package tests.social

import app.events.ApiTimeZone
import app.events.Event2
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import timing.EventTimeState

class EventsTest {
    private fun event(title: String = "Summer Show", venue: String = "The Hall", location: String = "Leeds", at: DateTime = DateTime.now().plusDays(1)) =
        Event2("e1", location, title, venue, at, description = "", ticketUrl = "")

    @Test
    fun computedValuesOfAnEvent() {
        val event = event()
        assertEquals(EventTimeState.FUTURE, event.timeState)
        assertEquals("Summer Show", event.displayTitle)
        assertEquals("The Hall\nLeeds", event.fullLocation)
        assertEquals("BST", ApiTimeZone("BST", "Europe/London", "British Summer Time").displayAbbreviation)
    }

    @Test
    fun fallbacksOfTheComputedValues() {
        assertEquals(EventTimeState.PAST, event(at = DateTime.now().minusMinutes(1)).timeState)
        assertEquals("The Hall", event(title = "  ").displayTitle)
        assertEquals("", event(title = "", venue = "").displayTitle)
        assertEquals("Leeds", event(venue = "").fullLocation)
        assertEquals("The Hall", event(location = "").fullLocation)
        assertEquals("", event(venue = "", location = "").fullLocation)
        assertEquals("America/Sao_Paulo", ApiTimeZone("-03", "America/Sao_Paulo", "Brasilia Time").displayAbbreviation)
        assertEquals("Asia/Kolkata", ApiTimeZone("GMT+5:30", "Asia/Kolkata", "India").displayAbbreviation)
    }
}
