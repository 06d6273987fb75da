/*
 * Has the same JSON shape as the groups package's page of membership requests, but meta is read
 * into metaPagination and typed as non-null.
 */
package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestDto

data class GroupMembershipRequestResponseDto(
    @SerializedName("group_membership_requests") val groupMembershipRequests: List<GroupMembershipRequestDto>,
    @SerializedName("meta") val metaPagination: MetaDto
)
