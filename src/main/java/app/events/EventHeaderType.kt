/*
 * Names the two event list headers; their names become the header rows' ids.
 */
package app.events

enum class EventHeaderType {
    UPCOMING_HEADER, PAST_HEADER
}
