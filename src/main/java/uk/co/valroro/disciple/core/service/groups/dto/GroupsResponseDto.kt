/*
 * A page of groups, with optional paging data in meta.
 */
package uk.co.valroro.disciple.core.service.groups.dto

import uk.co.valroro.disciple.core.service.members.dto.MetaDto

data class GroupsResponseDto(
    val groups: List<GroupDto>,
    val meta: MetaDto?
)
