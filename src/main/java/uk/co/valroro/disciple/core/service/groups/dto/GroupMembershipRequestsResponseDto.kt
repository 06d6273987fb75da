/*
 * One page of membership requests; meta, when present, carries the next page's URL and the total
 * count.
 */
package uk.co.valroro.disciple.core.service.groups.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.members.dto.MetaDto

data class GroupMembershipRequestsResponseDto(
    @SerializedName("group_membership_requests") val groupMembershipRequests: List<GroupMembershipRequestDto>,
    val meta: MetaDto?
)
