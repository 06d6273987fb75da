/*
 * Carries the startup payload: the account, unread and friend-request counters, owned products and
 * subscriptions, on-hold purchases and the updates channel, and turns the counters into
 * notification count data.
 */
package uk.co.valroro.disciple.core.repository.startup.model

import uk.co.valroro.disciple.core.deeplink.UnreadPostCounts
import uk.co.valroro.disciple.core.deeplink.stats.NotificationCountData
import uk.co.valroro.disciple.core.kernel.model.entity.Account

class StartupResponse(
    val user: Account?,
    val unreadMessagesCount: Int,
    val friendRequestsCount: Int,
    val unreadPostCounts: HashMap<String, Int> = HashMap(),
    val ownedProducts: List<StartupOwnedProduct>,
    val ownedSubscriptions: List<StartupOwnedSubscription>,
    val onHoldAndroidSubscriptionPurchases: List<OnHoldSubscriptions> = emptyList(),
    val unreadActivitiesTotalCount: Int?,
    val updatesChannel: String?
) {
    /**
     * Builds a new NotificationCountData on every read from the friend-request, unread-message and
     * per-key unread-post counts; unreadActivitiesTotalCount is not included.
     */
    val notificationCountData: NotificationCountData
        get() {
            val data = NotificationCountData()
            data.setmPendingFriendRequests(friendRequestsCount)
            data.setUnreadMessages(unreadMessagesCount)
            data.setUnreadPostsData(UnreadPostCounts(unreadPostCounts))
            return data
        }
}
