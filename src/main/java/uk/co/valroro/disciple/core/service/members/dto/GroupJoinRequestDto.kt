package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestDto

/**
 * Joining an open group returns the membership's group; a group that needs approval returns the
 * pending request instead.
 */
data class GroupJoinRequestDto(
    @SerializedName("group_membership_request") val groupMembershipRequest: GroupMembershipRequestDto?,
    @SerializedName("group_membership") val groupMembership: GroupDto?
)
