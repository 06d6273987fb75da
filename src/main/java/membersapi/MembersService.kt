/*
 * Declares the member-list, membership-request, search and join or leave calls; each returns a
 * Single for a response body or a Completable for calls without one. First pages are asked for by
 * event, post or group key, and later pages are fetched by the URL a response gives, through the
 * matching next-page call.
 */
package membersapi

import io.reactivex.Completable
import io.reactivex.Single
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchParam
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.SearchFiltersResponse
import uk.co.valroro.disciple.core.service.members.dto.SearchMembersResponseDto

/**
 * The members endpoints. Page URLs (nextPage, key of a search) are the meta.next values of an
 * earlier response.
 */
interface MembersService {

    fun getEventMembers(eventId: String): Single<GetMembersResponseDto>

    fun getPostLikedMembers(postId: String): Single<GetMembersResponseDto>

    fun getAppNewMembers(): Single<GetMembersResponseDto>

    fun getGroupMembers(groupKey: String): Single<GetMembersResponseDto>

    fun getGroupAdminMembers(groupKey: String): Single<GetMembersResponseDto>

    fun getGroupNewMembers(groupKey: String): Single<GetMembersResponseDto>

    fun getNextMembersPage(nextPage: String): Single<GetMembersResponseDto>

    fun getGroupMembershipRequests(groupKey: String): Single<GroupMembershipRequestResponseDto>

    /**
     * Like getNextMembersPage, but for pages of membership requests.
     */
    fun getNextGroupMembershipPage(nextPage: String): Single<GroupMembershipRequestResponseDto>

    /**
     * Approve and decline take the group key and the id of the user whose request is handled.
     */
    fun approveMembershipRequest(groupKey: String, userId: Long): Completable

    fun declineMembershipRequest(groupKey: String, userId: Long): Completable

    fun cancelMembershipRequest(groupKey: String?): Completable

    fun getSearchFilters(): Single<SearchFiltersResponse>

    /**
     * A null key searches from the first page; otherwise key is the URL of the page to load.
     */
    fun membersSearch(param: MembersSearchParam, key: String?): Single<SearchMembersResponseDto>

    fun joinGroup(groupKey: String?, body: Any): Single<GroupJoinRequestDto>

    fun leaveGroup(groupKey: String?): Completable
}
