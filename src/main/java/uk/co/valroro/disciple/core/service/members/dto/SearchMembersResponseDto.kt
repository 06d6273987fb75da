/*
 * Member search results; unlike the members list, users may be null.
 */
package uk.co.valroro.disciple.core.service.members.dto

import uk.co.valroro.disciple.core.service.groups.dto.FriendDto

data class SearchMembersResponseDto(
    val users: List<FriendDto>?,
    val meta: MetaDto?
)
