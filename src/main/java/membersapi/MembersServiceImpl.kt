/*
 * Implements MembersService by passing each call straight to MembersServiceRetrofit, with no
 * mapping, caching or error handling, so errors reach subscribers as stream errors. Some calls go
 * to differently named Retrofit methods, and search picks between a first-page and a next-page
 * call.
 */
package membersapi

import io.reactivex.Completable
import io.reactivex.Single
import uk.co.valroro.disciple.backend.service.members.MembersServiceRetrofit
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchParam
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.SearchFiltersResponse
import uk.co.valroro.disciple.core.service.members.dto.SearchMembersResponseDto

class MembersServiceImpl(private val api: MembersServiceRetrofit) : MembersService {

    override fun getEventMembers(eventId: String): Single<GetMembersResponseDto> = api.getEventMembers(eventId)

    override fun getPostLikedMembers(postId: String): Single<GetMembersResponseDto> = api.getPostLikedMembers(postId)

    override fun getAppNewMembers(): Single<GetMembersResponseDto> = api.getAppNewMembers()

    override fun getGroupMembers(groupKey: String): Single<GetMembersResponseDto> = api.getGroupMembers(groupKey)

    override fun getGroupAdminMembers(groupKey: String): Single<GetMembersResponseDto> = api.getGroupAdminMembers(groupKey)

    override fun getGroupNewMembers(groupKey: String): Single<GetMembersResponseDto> = api.getGroupNewMembers(groupKey)

    /**
     * Every next members page, whichever list it follows, is loaded by getNextGroupMembers with
     * the page URL.
     */
    override fun getNextMembersPage(nextPage: String): Single<GetMembersResponseDto> = api.getNextGroupMembers(nextPage)

    /**
     * The plural request list maps to the singular-named getMembershipRequest.
     */
    override fun getGroupMembershipRequests(groupKey: String): Single<GroupMembershipRequestResponseDto> =
        api.getMembershipRequest(groupKey)

    override fun getNextGroupMembershipPage(nextPage: String): Single<GroupMembershipRequestResponseDto> =
        api.getNextGroupMembershipPage(nextPage)

    override fun approveMembershipRequest(groupKey: String, userId: Long): Completable =
        api.approveMembershipRequest(groupKey, userId)

    override fun declineMembershipRequest(groupKey: String, userId: Long): Completable =
        api.declineMembershipRequest(groupKey, userId)

    /**
     * Null group keys are passed through unchanged to the Retrofit call, here and in joinGroup and
     * leaveGroup.
     */
    override fun cancelMembershipRequest(groupKey: String?): Completable = api.cancelMembershipRequest(groupKey)

    override fun getSearchFilters(): Single<SearchFiltersResponse> = api.getSearchFilters()

    /**
     * key chooses the call: null starts the search at page one with param; otherwise key is the
     * URL of the page to load and param is passed along too, so a key ending in ?page=2 goes to
     * getMembersSearchNextPage(key, param).
     */
    override fun membersSearch(param: MembersSearchParam, key: String?): Single<SearchMembersResponseDto> =
        if (key == null) api.membersSearch(param) else api.getMembersSearchNextPage(key, param)

    override fun joinGroup(groupKey: String?, body: Any): Single<GroupJoinRequestDto> = api.joinGroup(groupKey, body)

    override fun leaveGroup(groupKey: String?): Completable = api.leaveGroup(groupKey)
}
