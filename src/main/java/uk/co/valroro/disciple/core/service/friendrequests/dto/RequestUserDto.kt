/*
 * The user in a friend request; since every parameter has a default, a missing boolean reads as
 * false and any other missing field as null or empty.
 */
package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

data class RequestUserDto(
    val id: Long? = null,
    @SerializedName("display_name") val displayName: String? = null,
    val relationship: String? = null,
    @SerializedName("accepts_friends_requests") val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: RequestUserAvatarDto? = null
)
