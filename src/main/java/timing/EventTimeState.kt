/*
 * Classifies an event's time as still ahead or already past.
 */
package timing

enum class EventTimeState {
    FUTURE, PAST
}
