/*
 * Tests the members repository against the backend's state. It covers paged member lists of
 * groups, posts, events and the app, member search with filters, approving, declining and
 * cancelling membership requests, and joining and leaving groups, including how a join answer
 * becomes a group. Expected values are read from StandIns.backend.state, so the assertions follow
 * whatever that state holds.
 */
package tests.social

import app.members.MembersRepositoryImpl.Companion.toGroup
import io.reactivex.Observable
import java.time.Instant
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.*
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchParam
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto

class MembersTest : AppTest() {
    private val state = StandIns.backend.state
    /**
     * A getter, so each use reads the repository from the graph again instead of keeping one from
     * construction.
     */
    private val members get() = graph.membersRepository

    @Test
    fun membersOfGroupsPostsEventsAndTheAppPageByPage() {
        val first = members.getGroupMembers("general").blockingGet()
        val rest = members.getNextMembersPage(first.nextPage!!).blockingGet()
        // Both pages together must list the group's members in the state's own key order, as
        // string ids.
        assertEquals(state.groups["general"]!!.members.keys.map { "$it" }, (first.entities + rest.entities).map { it.id })
        assertEquals(listOf("2"), members.getGroupAdminMembers("general").blockingGet().entities.map { it.id })
        assertTrue(members.getGroupNewMembers("general").blockingGet().entities.none { it.id == "1" })
        assertEquals(20, members.getAppNewMembers().blockingGet().entities.size)
        // Picks a post with 1 to 20 likers so that one page is compared, and expects the likers in
        // ascending id order.
        val post = state.posts.values.first { it.likers.size in 1..20 }
        assertEquals(post.likers.sorted().map { "$it" }, members.getPostLikedMembers("${post.id}").blockingGet().entities.map { it.id })
        val going = members.getEventMembers("summer-show").blockingGet()
        assertEquals(24, going.entities.size + members.getNextMembersPage(going.nextPage!!).blockingGet().entities.size)
    }

    @Test
    fun memberSearchAndItsFilters() {
        assertEquals(listOf("country", "instrument"), next(members.getSearchFilters().toObservable()).filters.map { it.key })
        // The country filter must give exactly the members whose country field is "UK", in any
        // order. A null query with no filters pages through every member, with no duplicates
        // across the two pages.
        val uk = members.searchMembers(MembersSearchParam("", mapOf("country" to "UK")), null).blockingGet()
        assertEquals(state.members.values.filter { it.fields["country"] == "UK" }.map { "${it.id}" }.sorted(), uk.members.map { it.id }.sorted())
        val all = members.searchMembers(MembersSearchParam(null), null).blockingGet()
        val more = members.searchMembers(MembersSearchParam(null), all.nextPage).blockingGet()
        assertEquals(state.members.size, (all.members + more.members).map { it.id }.toSet().size)
    }

    @Test
    fun membershipRequestsAreApprovedDeclinedAndCancelled() {
        val requests = members.getGroupMembershipRequests("guitarists").blockingGet().entities.map { it.user.id }
        // Destructuring takes the first two requesters, so the state must hold at least two
        // pending requests for guitarists. The rest must stay pending.
        val (approved, declined) = requests
        members.approveMembershipRequest("guitarists", approved).blockingAwait()
        members.declineMembershipRequest("guitarists", declined).blockingAwait()
        assertEquals(requests.drop(2), members.getGroupMembershipRequests("guitarists").blockingGet().entities.map { it.user.id })
        val guitarists = members.getGroupMembers("guitarists").blockingGet().entities.map { it.id }
        assertTrue(approved in guitarists && declined !in guitarists)
        // No request is left for a second approval. blockingGet on the Completable returns its
        // error, which must be a 404 HttpException.
        assertEquals(404, (members.approveMembershipRequest("guitarists", approved).blockingGet() as HttpException).code())
        assertEquals(403, assertThrows(HttpException::class.java) { members.getGroupMembershipRequests("general").blockingGet() }.code())

        // A request keyed 1L is written straight into the state under the backend object's
        // monitor, so the first cancel has one to remove and the second finds none.
        synchronized(StandIns.backend) { state.groups["backstage"]!!.requests[1L] = Instant.now() }
        members.cancelMembershipRequest("backstage").blockingAwait()
        assertEquals(404, (members.cancelMembershipRequest("backstage").blockingGet() as HttpException).code())
    }

    @Test
    fun joinAndLeaveAGroup() {
        val joined = members.joinGroup("vinyl", Any()).blockingGet()
        assertEquals("vinyl" to UserMembership.MEMBER, joined.key to joined.membershipStatus)
        // leaveGroup completes without a value, so andThen(Observable.just(true)) gives next
        // something to wait for.
        assertTrue(next(members.leaveGroup("vinyl").andThen(Observable.just(true))))
        assertEquals(403, assertThrows(HttpException::class.java) { members.joinGroup("backstage", Any()).blockingGet() }.code())
        // A pending request's group wins over the membership's; an answer with neither is an error.
        val answer = graph.gson.fromJson("""{"group_membership_request": {"group": {"key": "a"}}, "group_membership": {"key": "b"}}""", GroupJoinRequestDto::class.java)
        assertEquals(listOf("a", "b"), listOf(answer.toGroup().key, answer.copy(groupMembershipRequest = null).toGroup().key))
        assertThrows(IllegalArgumentException::class.java) { GroupJoinRequestDto(null, null).toGroup() }
    }
}
