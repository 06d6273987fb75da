/*
 * A page of requests to join a group, together with the paging meta the service sent, if it sent
 * any.
 */
package uk.co.valroro.disciple.core.repository.groups.model.entity

import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.service.members.dto.MetaDto

data class GroupMembershipRequestsResponse(
    val groupMembershipRequests: List<GroupMembershipRequest>,
    val meta: MetaDto?
)
