/*
 * Converts friend-request DTOs into domain values and wraps user ids and errors into request
 * parameters and failure values. toFriendFromResponse passes a response's receiver to toFriend,
 * which fills missing text with empty strings, zeroes the counts and hands the avatar to
 * toAvatarImage. toAvatarImage maps each version entry through toImageVersion. A missing id yields
 * null at both the user and the avatar level.
 */
package app.friendrequests.mapping

import friendrequests.FriendRequestFailure
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserAvatarDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.UserImageVersionDto

object FriendRequestMapper {

    fun toFriend(dto: RequestUserDto?): Friend? {
        // A null dto or a null id both return null, so a user without an id never becomes a
        // Friend.
        if (dto?.id == null) return null
        return Friend(
            id = dto.id.toString(),
            displayName = dto.displayName ?: "",
            relationship = Relationship.getByName(dto.relationship ?: "no_relation"),
            acceptsFriendsRequests = dto.acceptsFriendsRequests,
            verified = dto.verified,
            avatar = toAvatarImage(dto.avatar),
            followersCount = 0,
            followedUsersCount = 0,
            postsCount = 0,
            friendsCount = 0
        )
    }

    fun createSendRequestParams(userId: Long): SendRequestParamsDto {
        return SendRequestParamsDto(userId = userId)
    }

    fun toFriendFromResponse(response: RequestResponseDto): Friend? {
        // Returns null when the response has no friend request, no receiver, or a receiver without
        // an id.
        return toFriend(response.friendRequest?.receiver)
    }

    fun createRequestFailure(userId: Long, error: BasicError): FriendRequestFailure {
        return FriendRequestFailure(userId = userId, error = error)
    }

    fun toAvatarImage(dto: RequestUserAvatarDto?): ImageFromApi? {
        // Same rule as toFriend: an avatar without an id is dropped rather than mapped with an
        // empty id.
        if (dto?.id == null) return null
        return ImageFromApi(
            id = dto.id.toString(),
            versions = ImageVersions2(
                // Keeps the original order of the versions
                versions = dto.versions.entries.associate { entry ->
                    toImageVersion(entry)
                },
            )
        )
    }

    /**
     * Missing string fields become empty strings and missing sizes become 0, so an entry holding
     * only a baseUrl maps to width 0 and height 0.
     */
    fun toImageVersion(entry: Map.Entry<String, UserImageVersionDto>): Pair<String, ImageVersion2> = run {
        val key = entry.key
        val value = ImageVersion2(
            baseUrl = entry.value.baseUrl ?: "",
            thumbnailUrl = entry.value.thumbnailUrl ?: "",
            extension = entry.value.extension ?: "",
            mimeType = entry.value.mimeType ?: "",
            width = entry.value.width ?: 0,
            height = entry.value.height ?: 0
        )
        // Keeps the dto's version name as the key, so the result has the same keys as the source
        // map.
        key to value
    }
}
