/*
 * A user's reply to an event; Event's field for it defaults to null when unset.
 */
package app.events

enum class RsvpState {
    going, not_going, interested
}
