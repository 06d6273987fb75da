package uk.co.valroro.disciple.core.repository.account.model.entity

/**
 * A "notification_counts" message of the user's updates channel.
 */
class UserNotificationsResponse(
    val type: String?,
    val `object`: UserNotifications
)
