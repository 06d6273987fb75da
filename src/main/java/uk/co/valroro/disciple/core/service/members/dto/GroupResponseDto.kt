/*
 * Wraps one group under "group"; null when the key is absent.
 */
package uk.co.valroro.disciple.core.service.members.dto

import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

data class GroupResponseDto(
    val group: GroupDto?
)
