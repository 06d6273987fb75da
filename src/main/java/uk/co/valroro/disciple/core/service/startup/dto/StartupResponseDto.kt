package uk.co.valroro.disciple.core.service.startup.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.repository.startup.model.OnHoldSubscriptions
import uk.co.valroro.disciple.core.repository.startup.model.StartupOwnedProduct
import uk.co.valroro.disciple.core.repository.startup.model.StartupOwnedSubscription

/**
 * The startup information (GET /api/v1/startup).
 */
data class StartupResponseDto(
    @SerializedName("user") val user: Account?,
    @SerializedName("unread_messages_count") val unreadMessagesCount: Int,
    @SerializedName("friend_requests_count") val friendRequestsCount: Int,
    @SerializedName("unread_post_counts") val unreadPostCounts: HashMap<String, Int>?,
    @SerializedName("owned_products") val ownedProducts: List<StartupOwnedProduct>?,
    @SerializedName("owned_subscriptions") val ownedSubscriptions: List<StartupOwnedSubscription>?,
    @SerializedName("on_hold_android_subscription_purchases") val onHoldAndroidSubscriptionPurchases: List<OnHoldSubscriptions>?,
    @SerializedName("unread_activities_total_count") val unreadActivitiesTotalCount: Int?,
    @SerializedName("updates_channel") val updatesChannel: String?
)
