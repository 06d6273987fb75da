package uk.co.valroro.disciple.core.repository.account.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The user's notification counts, as the updates channel sends them; unreadPostsCounts is by
 * group uuid.
 */
class UserNotifications(
    @SerializedName("unread_messages_count") val unreadMessagesCount: Int,
    @SerializedName("friend_requests_count") val friendRequestsCount: Int,
    @SerializedName("unread_posts_count") val unreadPostsCount: Int,
    @SerializedName("unread_posts_counts") val unreadPostsCounts: Map<String, Int>?,
    @SerializedName("new_activities_count") val newActivitiesCount: Int,
    @SerializedName("total_notifications_count") val totalNotificationsCount: Int,
    @SerializedName("calculated_at") val calculatedAt: String?
)
