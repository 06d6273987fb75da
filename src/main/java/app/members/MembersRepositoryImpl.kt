/*
 * Implements MembersRepository by forwarding each call to MembersService and turning the returned
 * DTOs into domain entities through the companion extension functions, which delegate to
 * EntityMapper. Most chains subscribe on the RxJava IO scheduler and also observe on it, so the
 * DTO mapping and the caller's downstream work run off the main thread. getSearchFilters and
 * leaveGroup instead deliver on the Android main thread. The only state held is the service passed
 * to the constructor.
 */
package app.members

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mapper.EntityMapper
import paging.Page
import membersapi.MembersService
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchParam
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchResponse
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.SearchFiltersResponse
import uk.co.valroro.disciple.core.service.members.dto.SearchMembersResponseDto

@Suppress("TooManyFunctions")
class MembersRepositoryImpl(
        private val membersService: MembersService
) : MembersRepository {

    /**
     * Adds no schedulers, so the request and the mapping run on whatever thread the service's
     * Single subscribes and emits on; a null key is passed through as is.
     */
    override fun searchMembers(param: MembersSearchParam, key: String?): Single<MembersSearchResponse> {
        return membersService.membersSearch(param, key).map { it.toMembersSearchResponse() }
    }

    /**
     * Because observeOn(io) comes before map, the DTO-to-Friend conversion runs on an IO thread,
     * not on the caller's thread.
     */
    override fun getGroupAdminMembers(groupKey: String) =
            membersService.getGroupAdminMembers(groupKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toAdminFriendPage() }

    override fun getNextMembersPage(nextPage: String): Single<Page<Friend>> =
            membersService.getNextMembersPage(nextPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toNextFriendPage() }

    /**
     * Only subscribeOn is applied, so completion is signalled on the thread the service completes
     * on.
     */
    override fun cancelMembershipRequest(groupKey: String?): Completable = membersService
            .cancelMembershipRequest(groupKey)
            .subscribeOn(Schedulers.io())

    override fun getGroupMembershipRequests(groupKey: String): Single<Page<GroupMembershipRequest>> =
            membersService.getGroupMembershipRequests(groupKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toMembershipRequestPage() }

    override fun getGroupNewMembers(groupKey: String) =
            membersService.getGroupNewMembers(groupKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toGroupNewFriendPage() }

    /**
     * friendId.toLong() runs when this method is called, before the Completable is built. A
     * non-numeric id such as "abc" therefore throws NumberFormatException straight to the caller
     * instead of arriving through onError.
     */
    override fun approveMembershipRequest(groupId: String, friendId: String): Completable =
            membersService.approveMembershipRequest(groupId, friendId.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())

    override fun getEventMembers(eventId: String) =
            membersService.getEventMembers(eventId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toEventFriendPage() }

    /**
     * Results are delivered on the Android main thread, so subscribers can touch views without
     * switching threads; the response is returned as the service gives it, with no mapping.
     */
    override fun getSearchFilters(): Single<SearchFiltersResponse> =
            membersService.getSearchFilters()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same conversion as approveMembershipRequest: the id is parsed eagerly, and a parse failure
     * is thrown rather than emitted.
     */
    override fun declineMembershipRequest(groupId: String, friendId: String): Completable =
            membersService.declineMembershipRequest(groupId, friendId.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())

    override fun getPostLikedMembers(postId: String) =
            membersService.getPostLikedMembers(postId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toPostLikedFriendPage() }

    override fun getGroupMembers(groupKey: String) =
            membersService.getGroupMembers(groupKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toGroupFriendPage() }

    /**
     * With no observeOn, the toGroup mapping runs on the thread the service emits on; if toGroup
     * throws, the Single ends with that error.
     */
    override fun joinGroup(groupKey: String?, body: Any): Single<Group> =
            membersService.joinGroup(groupKey, body)
                    .subscribeOn(Schedulers.io())
                    .map { it.toGroup() }

    override fun getNextGroupMembershipPage(nextPage: String): Single<Page<GroupMembershipRequest>> =
            membersService.getNextGroupMembershipPage(nextPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toNextMembershipRequestPage() }

    override fun getAppNewMembers() =
            membersService.getAppNewMembers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { it.toAppNewFriendPage() }

    /**
     * Completion reaches subscribers on the Android main thread, unlike approve and decline, which
     * finish on IO threads.
     */
    override fun leaveGroup(groupKey: String?): Completable =
            membersService.leaveGroup(groupKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    companion object {

        // users.orEmpty() turns a missing list into an empty page, and filterNotNull drops null
        // entries, so users [a, null, b] gives two Friends. A missing meta leaves nextPage null.
        // Each GetMembersResponseDto converter below has this same body.
        fun GetMembersResponseDto.toAdminFriendPage() = Page(
                entities = users.orEmpty().filterNotNull().map { EntityMapper.mapFriend(it) },
                nextPage = meta?.next
        )

        fun GetMembersResponseDto.toGroupFriendPage() = Page(
                entities = users.orEmpty().filterNotNull().map { EntityMapper.mapFriend(it) },
                nextPage = meta?.next
        )

        fun GetMembersResponseDto.toGroupNewFriendPage() = Page(
                entities = users.orEmpty().filterNotNull().map { EntityMapper.mapFriend(it) },
                nextPage = meta?.next
        )

        fun GetMembersResponseDto.toNextFriendPage() = Page(
                entities = users.orEmpty().filterNotNull().map { EntityMapper.mapFriend(it) },
                nextPage = meta?.next
        )

        fun GetMembersResponseDto.toPostLikedFriendPage() = Page(
                entities = users.orEmpty().filterNotNull().map { EntityMapper.mapFriend(it) },
                nextPage = meta?.next
        )

        // Hands the whole search response to EntityMapper in a single call.
        fun SearchMembersResponseDto.toMembersSearchResponse() =
                EntityMapper.mapMembersSearchResponse(this)

        // Reads groupMembershipRequests and metaPagination.next directly and maps every request
        // through EntityMapper; the next-page variant below has the same body.
        fun GroupMembershipRequestResponseDto.toMembershipRequestPage() = Page(
                entities = groupMembershipRequests.map { EntityMapper.mapGroupMembershipRequest(it) },
                nextPage = metaPagination.next
        )

        fun GroupMembershipRequestResponseDto.toNextMembershipRequestPage() = Page(
                entities = groupMembershipRequests.map { EntityMapper.mapGroupMembershipRequest(it) },
                nextPage = metaPagination.next
        )

        fun GroupJoinRequestDto.toGroup(): Group {
            // Uses the group inside the membership request when there is one, otherwise the
            // groupMembership object. If both are null, requireNotNull throws
            // IllegalArgumentException with the message shown, which fails the joinGroup Single.
            val groupDtoNullSafe = groupMembershipRequest?.group ?: groupMembership
            return EntityMapper.mapGroup(requireNotNull(groupDtoNullSafe) {
                "Api returned null for joinGroup action"
            })
        }

        fun GetMembersResponseDto.toAppNewFriendPage() = Page(
                entities = users.orEmpty().filterNotNull().map { EntityMapper.mapFriend(it) },
                nextPage = meta?.next
        )

        fun GetMembersResponseDto.toEventFriendPage() = Page(
                entities = users.orEmpty().filterNotNull().map { EntityMapper.mapFriend(it) },
                nextPage = meta?.next
        )

    }

}
