/*
 * Declares the members data operations as RxJava types. List queries return a Single of a Page of
 * Friend or GroupMembershipRequest. Search and filters return their own response types. Membership
 * actions return Completable, except joinGroup, which yields the resulting Group.
 */
package app.members

import io.reactivex.Completable
import io.reactivex.Single
import paging.Page
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchParam
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchResponse
import uk.co.valroro.disciple.core.service.members.dto.SearchFiltersResponse

interface MembersRepository {

    fun getGroupMembers(groupKey: String): Single<Page<Friend>>

    fun getGroupMembershipRequests(groupKey: String): Single<Page<GroupMembershipRequest>>

    /**
     * Takes a non-null token, while Page.nextPage can be null, so callers check for a further page
     * before calling this or getNextGroupMembershipPage.
     */
    fun getNextMembersPage(nextPage: String): Single<Page<Friend>>

    fun getNextGroupMembershipPage(nextPage: String): Single<Page<GroupMembershipRequest>>

    fun getGroupAdminMembers(groupKey: String): Single<Page<Friend>>

    fun getPostLikedMembers(postId: String): Single<Page<Friend>>

    fun getGroupNewMembers(groupKey: String): Single<Page<Friend>>

    fun getAppNewMembers(): Single<Page<Friend>>

    fun getEventMembers(eventId: String): Single<Page<Friend>>

    fun searchMembers(param: MembersSearchParam, key: String?): Single<MembersSearchResponse>

    fun getSearchFilters(): Single<SearchFiltersResponse>

    fun approveMembershipRequest(groupId: String, friendId: String): Completable

    fun declineMembershipRequest(groupId: String, friendId: String): Completable

    fun cancelMembershipRequest(groupKey: String?): Completable

    /**
     * Unlike the other group actions this one returns a Group, and body is passed to the service
     * untyped.
     */
    fun joinGroup(groupKey: String?, body: Any): Single<Group>

    fun leaveGroup(groupKey: String?): Completable

}
