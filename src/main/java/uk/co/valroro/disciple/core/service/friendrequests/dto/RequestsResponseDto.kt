/*
 * The friend requests listed under "friend_requests"; empty when the key is missing.
 */
package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

data class RequestsResponseDto(
    @SerializedName("friend_requests") val friendRequests: List<FriendRequestDto> = emptyList()
)
