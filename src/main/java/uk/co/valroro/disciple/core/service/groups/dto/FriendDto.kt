package uk.co.valroro.disciple.core.service.groups.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

/**
 * A user as the groups and members endpoints send it.
 */
data class FriendDto(
    val id: Long,
    @SerializedName("display_name") val displayName: String,
    val relationship: String?,
    @SerializedName("accepts_friends_requests") val acceptsFriendsRequests: Boolean,
    val verified: Boolean,
    val avatar: CommonImageVersionsDto?,
    @SerializedName("friends_count") val friendsCount: Int,
    @SerializedName("followers_count") val followersCount: Int,
    @SerializedName("followed_users_count") val followedUsersCount: Int,
    @SerializedName("posts_count") val postsCount: Int,
    val followed: Boolean,
    val followable: Boolean
)
