/*
 * Rows of an event list: two fixed header objects and one entry per event.
 */
package app.events

import app.model.CommentItem

sealed class EventListItem(override val id: String) : CommentItem {
    object UpcomingHeader : EventListItem(EventHeaderType.UPCOMING_HEADER.name)
    object PastHeader : EventListItem(EventHeaderType.PAST_HEADER.name)
    /**
     * Takes the event's id as its own, while the headers use their enum names.
     */
    data class EventEntry(
            val event: Event,
            var userName: String? = null
    ) : EventListItem(event.id)
}
