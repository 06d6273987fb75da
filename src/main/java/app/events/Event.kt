/*
 * Holds one event's data and derives display values from it: upcoming or past, a title that falls
 * back to the venue, venue plus location text, and the first image's versions, all recomputed on
 * each read.
 */
package app.events

import app.model.CommentItem
import timing.EventTimeState
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto

data class Event(
    override val id: String,
    val location: String,
    val title: String,
    val venue: String,
    val at: DateTime,
    val hasTime: Boolean = false,
    val description: String,
    val ticketUrl: String,
    val eventType: EventTypeDto = EventTypeDto.GIG,
    val images: List<ImageFromApi> = emptyList(),
    val buttons: List<EventButton> = emptyList(),
    val rsvpable: Boolean = false,
    val rsvpGoingFriendsCount: Int = 0,
    val rsvpGoingUsersCount: Int = 0,
    val rsvpGoingFriends: List<Account> = emptyList(),
    val userRsvpState: RsvpState? = null,
    val timeZone: ApiTimeZone? = null,
    val isOnline: Boolean = false,
) : CommentItem {

    val timeState: EventTimeState
        get() = when {
            // Checked against the clock on every read; an event at exactly now is not after now,
            // so it counts as PAST.
            at.isAfterNow -> EventTimeState.FUTURE
            else -> EventTimeState.PAST
        }

    val displayTitle: String
        get() = when {
            // A title of only spaces counts as missing, so the venue shows instead.
            title.isNotBlank() -> title
            else -> venue
        }

    val fullLocation: String
        get() = when {
            // With no venue the location stands alone, even if it is empty too.
            venue.isEmpty() -> location
            // For example, venue "Hall" and location "Leeds" give two lines, "Hall" then "Leeds".
            location.isNotEmpty() -> "$venue\n$location"
            else -> venue
        }

    /**
     * Only the first image is used; an empty list gives null.
     */
    val imageVersions: ImageVersions2?
        get() = if (images.isNotEmpty()) images[0].versions else null
}
