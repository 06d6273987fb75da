/*
 * Reads event, post, app and group member lists, handles group membership requests, joining and
 * leaving, and runs member searches, with `Factory.create` building the client. Each call returns
 * a `Single` that emits one DTO, or a `Completable` where only success matters. Paging follows one
 * pattern: the first page comes from a keyed path, and later pages are fetched by passing a full
 * URL to the matching `@Url` method. The search flow fetches filter definitions first, then posts
 * `MembersSearchParam` for results.
 */
package uk.co.valroro.disciple.backend.service.members

import io.reactivex.Completable as b_2
import io.reactivex.Single as u_2
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchParam
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto
import uk.co.valroro.disciple.core.service.members.dto.SearchFiltersResponse
import uk.co.valroro.disciple.core.service.members.dto.SearchMembersResponseDto

interface MembersServiceRetrofit {

    @GET("/api/v2/events/{key}/going_users")
    fun getEventMembers(@Path("key") eventKey: String): u_2<GetMembersResponseDto>

    @GET("/api/v2/posts/{key}/liking_users")
    fun getPostLikedMembers(@Path("key") postKey: String): u_2<GetMembersResponseDto>

    @GET("/api/v2/new_members")
    fun getAppNewMembers(): u_2<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}/members")
    fun getGroupMembers(@Path("key") groupKey: String): u_2<GetMembersResponseDto>

    /**
     * Takes a full next-page URL in place of the keyed path, so it can follow the paging links of
     * group member lists.
     */
    @GET
    fun getNextGroupMembers(@Url url: String): u_2<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}/admin_members")
    fun getGroupAdminMembers(@Path("key") groupKey: String): u_2<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}/new_members")
    fun getGroupNewMembers(@Path("key") groupKey: String): u_2<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}")
    fun getGroup(@Path("key") groupKey: String): u_2<GroupResponseDto>

    @GET("/api/v2/groups/{key}/membership_requests")
    fun getMembershipRequest(@Path("key") groupKey: String): u_2<GroupMembershipRequestResponseDto>

    /**
     * Pages through membership requests the same way, from a URL the caller got from an earlier
     * page.
     */
    @GET
    fun getNextGroupMembershipPage(@Url url: String): u_2<GroupMembershipRequestResponseDto>

    @POST("/api/v2/groups/{key}/membership_requests/{user_id}/approve ")
    fun approveMembershipRequest(@Path("key") key: String, @Path("user_id") userId: Long): b_2

    /**
     * Ignoring a request uses the same path shape as approving one, keyed by group and user id.
     */
    @POST("/api/v2/groups/{key}/membership_requests/{user_id}/ignore")
    fun declineMembershipRequest(@Path("key") key: String, @Path("user_id") userId: Long): b_2

    /**
     * The key is declared nullable, but Retrofit rejects a null path value when it builds the
     * request, so a key must be given.
     */
    @DELETE("/api/v2/groups/{key}/membership_request")
    fun cancelMembershipRequest(@Path("key") groupKey: String?): b_2

    @GET("/api/v2/member_search/schema")
    fun getSearchFilters(): u_2<SearchFiltersResponse>

    @POST("/api/v2/member_search")
    fun membersSearch(@Body params: MembersSearchParam): u_2<SearchMembersResponseDto>

    /**
     * Posts to the next-page URL, resending the same search parameters so the server applies the
     * same filters to the later page.
     */
    @POST
    fun getMembersSearchNextPage(@Url url: String, @Body params: MembersSearchParam): u_2<SearchMembersResponseDto>

    /**
     * Joining returns a `GroupJoinRequestDto` rather than completing empty, so the caller can see
     * the join's result.
     */
    @POST("/api/v2/groups/{key}/membership")
    fun joinGroup(@Path("key") groupKey: String?, @Body none: Any): u_2<GroupJoinRequestDto>

    @DELETE("/api/v2/groups/{key}/membership")
    fun leaveGroup(@Path("key") groupKey: String?): b_2

    companion object Factory {
        fun create(retrofit: Retrofit): MembersServiceRetrofit {
            return retrofit.create(MembersServiceRetrofit::class.java)
        }
    }

}
