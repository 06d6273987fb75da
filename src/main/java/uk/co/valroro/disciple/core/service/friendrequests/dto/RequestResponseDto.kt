/*
 * Wraps one friend request found under the key "friend_request".
 */
package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

data class RequestResponseDto(
    @SerializedName("friend_request") val friendRequest: FriendRequestDto? = null
)
