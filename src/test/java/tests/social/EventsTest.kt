/*
 * Checks Event's derived values on plain objects. timeState depends on whether the date has
 * passed, and displayTitle falls back from a blank title to the venue. fullLocation joins venue
 * and location with a newline and drops empty parts, and ApiTimeZone's displayAbbreviation is also
 * checked.
 */
package tests.social

import app.events.ApiTimeZone
import app.events.Event
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import timing.EventTimeState.*

class EventsTest {
    private fun event(title: String = "Show", venue: String = "Hall", location: String = "Leeds", at: DateTime = DateTime.now().plusDays(1)) =
        Event("e1", location, title, venue, at, description = "", ticketUrl = "")

    @Test
    fun computedValuesAndTheirFallbacks() {
        assertEquals(listOf(FUTURE, "Show", "Hall\nLeeds"), event().run { listOf(timeState, displayTitle, fullLocation) })
        assertEquals(PAST, event(at = DateTime.now().minusMinutes(1)).timeState)
        assertEquals(listOf("Hall", ""), listOf(event(title = "  ").displayTitle, event(title = "", venue = "").displayTitle))
        assertEquals(listOf("Leeds", "Hall", ""), listOf(event(venue = "").fullLocation, event(location = "").fullLocation, event(venue = "", location = "").fullLocation))
        // An abbreviation given as an offset such as "+0530" is shown as the zone id instead.
        assertEquals(listOf("BST", "Asia/Kolkata"), listOf(ApiTimeZone("BST", "Europe/London", "UK"), ApiTimeZone("+0530", "Asia/Kolkata", "India")).map { it.displayAbbreviation })
    }
}
