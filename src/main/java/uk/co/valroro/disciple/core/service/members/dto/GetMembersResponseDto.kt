/*
 * A page of group members as users, with optional paging meta.
 */
package uk.co.valroro.disciple.core.service.members.dto

import uk.co.valroro.disciple.core.service.groups.dto.FriendDto

data class GetMembersResponseDto(
    val users: List<FriendDto>,
    val meta: MetaDto?
)
