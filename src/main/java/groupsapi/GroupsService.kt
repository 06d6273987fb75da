/*
 * Declares the group endpoints for Retrofit, which builds the HTTP calls from the annotations;
 * each returns a Single that emits the parsed body once. Paths start with a slash, so they resolve
 * from the host root of the Retrofit base URL and drop any path the base URL has.
 */
package groupsapi

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupsResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

/**
 * The groups endpoints, as Retrofit creates them.
 */
interface GroupsService {

    @GET("/api/v2/groups")
    fun getGroups(): Single<GroupsResponseDto>

    @GET("/api/v2/available_groups")
    fun getAvailableGroups(): Single<GroupsResponseDto>

    @GET("/api/v2/new_members")
    fun getAppNewMembers(): Single<GetMembersResponseDto>

    /**
     * Retrofit puts groupKey, URL-encoded, in place of {key}; the members, admin, new-member and
     * request calls below use the same key.
     */
    @GET("/api/v2/groups/{key}")
    fun getGroup(@Path("key") groupKey: String): Single<GroupResponseDto>

    @GET("/api/v2/groups/{key}/members")
    fun getGroupMembers(@Path("key") groupKey: String): Single<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}/admin_members")
    fun getGroupAdminMembers(@Path("key") groupKey: String): Single<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}/new_members")
    fun getGroupNewMembers(@Path("key") groupKey: String): Single<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}/membership_requests")
    fun getMembershipRequests(@Path("key") groupKey: String): Single<GroupMembershipRequestsResponseDto>
}
