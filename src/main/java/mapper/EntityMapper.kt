package mapper

import groups.Mappers
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchResponse
import uk.co.valroro.disciple.core.service.groups.dto.FriendDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestDto
import uk.co.valroro.disciple.core.service.members.dto.SearchMembersResponseDto

/**
 * Members' DTOs to entities, by the same rules as the groups mappers.
 */
object EntityMapper {

    fun mapFriend(dto: FriendDto): Friend = Mappers.toFriend(dto)

    fun mapGroup(dto: GroupDto): Group = Mappers.toGroup(dto)

    fun mapGroupMembershipRequest(dto: GroupMembershipRequestDto): GroupMembershipRequest = Mappers.toMembershipRequest(dto)

    /**
     * A missing meta gives no next page and a total of the users received.
     */
    fun mapMembersSearchResponse(dto: SearchMembersResponseDto): MembersSearchResponse {
        val members = dto.users.orEmpty().map { mapFriend(it) }
        return MembersSearchResponse(
            members = members,
            nextPage = dto.meta?.next,
            totalCount = dto.meta?.totalCount ?: members.size
        )
    }
}
