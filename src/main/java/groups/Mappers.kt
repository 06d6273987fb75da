/*
 * Converts groups-service DTOs into domain entities: groups, friends and membership requests.
 * toGroup is the shared building block, used by the repository and by toMembershipRequest.
 * toMembershipRequestsResponse maps each request in a list and passes its meta through unchanged.
 */
package groups

import images.ImageMappers
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.LayoutType
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.kernel.model.value.UserRole
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupMembershipRequestsResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission
import uk.co.valroro.disciple.core.service.groups.dto.FriendDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto

class Mappers {
    companion object {
        /**
         * Accepts a null DTO and then builds a Group from defaults alone. Missing names are passed
         * as an empty string to each fromName, missing counts become 0, and membersViewable,
         * commentingEnabled and sharingEnabled default to true while the other flags default to
         * false. adsAvailable gets the same fixed string for every group, whatever the DTO holds.
         */
        fun toGroup(dto: GroupDto?) = Group(
                name = dto?.name,
                key = dto?.key,
                membershipType = MembershipType.fromName(dto?.membershipType ?: ""),
                postingPermission = PostingPermission.fromName(dto?.postingPermission ?: ""),
                hotFilterEnabled = dto?.hottestFilterEnabled ?: false,
                membersCount = dto?.membersCount ?: 0,
                userRole = UserRole.fromName(dto?.userRole ?: ""),
                description = dto?.description,
                layoutType = LayoutType.fromName(dto?.layout ?: ""),
                image = dto?.image?.let { ImageMappers.toImageFromApi(it) },
                coverImage = dto?.headerImage?.let { ImageMappers.toImageFromApi(it) },
                membershipStatus = UserMembership.fromName(dto?.membershipStatus ?: ""),
                membersViewable = dto?.membersViewable ?: true,
                onefeed = dto?.onefeed ?: false,
                imageDefault = dto?.imageDefault ?: false,
                commentingEnabled = dto?.commentingEnabled ?: true,
                sharingEnabled = dto?.sharingEnabled ?: true,
                highlightAdmins = dto?.highlightAdmins ?: false,
                highlightNewMembers = dto?.highlightNewMembers ?: false,
                adsAvailable = "-1"
        )

        /**
         * Unlike toGroup, this needs a non-null user. The id is turned into its string form, the
         * avatar is mapped only when present, and the last argument is always a new empty
         * ArrayList.
         */
        fun toFriend(user: FriendDto) = Friend(
                id = user.id.toString(),
                displayName = user.displayName,
                relationship = Relationship.getByName(user.relationship),
                acceptsFriendsRequests = user.acceptsFriendsRequests,
                verified = user.verified,
                avatar = user.avatar?.let { ImageMappers.toImageFromApi(it) },
                friendsCount = user.friendsCount,
                followersCount = user.followersCount,
                followedUsersCount = user.followedUsersCount,
                postsCount = user.postsCount,
                followed = user.followed,
                followable = user.followable,
                ArrayList()
        )

        /**
         * Pairs the mapped group and the mapped user of a single request, reusing the two mappers
         * above.
         */
        fun toMembershipRequest(dto: GroupMembershipRequestDto) = GroupMembershipRequest(toGroup(dto.group), toFriend(dto.user))

        fun toMembershipRequestsResponse(entry: GroupMembershipRequestsResponseDto): GroupMembershipRequestsResponse {
            // Requests keep the order they have in the DTO.
            return GroupMembershipRequestsResponse(
                    groupMembershipRequests = entry.groupMembershipRequests.map(::toMembershipRequest),
                    meta = entry.meta
            )
        }
    }
}
