/*
 * Pairs a user with a membership request's group; group may be null.
 */
package uk.co.valroro.disciple.core.service.groups.dto

data class GroupMembershipRequestDto(
    val group: GroupDto?,
    val user: FriendDto
)
