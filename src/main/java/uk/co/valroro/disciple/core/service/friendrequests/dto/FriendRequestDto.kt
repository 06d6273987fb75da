/*
 * A friend request holding only its receiver, null when omitted.
 */
package uk.co.valroro.disciple.core.service.friendrequests.dto

data class FriendRequestDto(
    val receiver: RequestUserDto? = null
)
