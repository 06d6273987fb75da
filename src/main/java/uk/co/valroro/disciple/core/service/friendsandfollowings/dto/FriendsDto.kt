package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import uk.co.valroro.disciple.core.service.groups.dto.FriendDto
import uk.co.valroro.disciple.core.service.members.dto.MetaDto

/**
 * A page of users; meta.next is the url of the following page.
 */
data class FriendsDto(
    val users: List<FriendDto> = emptyList(),
    val meta: MetaDto? = null
)
