package tests.social

import app.members.MembersRepositoryImpl.Companion.toGroup
import io.reactivex.Observable
import java.time.Instant
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.AppTest
import testing.StandIns
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.repository.members.model.entity.MembersSearchParam
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto

class MembersTest : AppTest() {
    private val state = StandIns.backend.state

    @Test
    fun membersOfGroupsPostsEventsAndTheAppPageByPage() {
        val members = graph.membersRepository
        val first = members.getGroupMembers("general").blockingGet()
        val rest = members.getNextMembersPage(first.nextPage!!).blockingGet()
        assertEquals(20, first.entities.size)
        assertNull(rest.nextPage)
        assertEquals(state.groups.getValue("general").members.keys.map { it.toString() }, (first.entities + rest.entities).map { it.id })
        assertEquals(listOf("2"), members.getGroupAdminMembers("general").blockingGet().entities.map { it.id })
        assertFalse(members.getGroupNewMembers("general").blockingGet().entities.any { it.id == "1" })
        assertEquals(20, members.getAppNewMembers().blockingGet().entities.size)
        val post = state.posts.values.first { it.likers.size in 1..20 }
        assertEquals(post.likers.sorted().map { it.toString() }, members.getPostLikedMembers(post.id.toString()).blockingGet().entities.map { it.id })
        val going = members.getEventMembers("summer-show").blockingGet()
        assertEquals(24, going.entities.size + members.getNextMembersPage(going.nextPage!!).blockingGet().entities.size)
    }

    @Test
    fun memberSearchAndItsFilters() {
        val members = graph.membersRepository
        assertEquals(listOf("country", "instrument"), next(members.getSearchFilters().toObservable()).filters.map { it.key })
        val uk = members.searchMembers(MembersSearchParam("", mapOf("country" to "UK")), null).blockingGet()
        assertEquals(state.members.values.filter { it.fields["country"] == "UK" }.map { it.id.toString() }.sorted(), uk.members.map { it.id }.sorted())
        assertNull(uk.nextPage)
        val everyone = members.searchMembers(MembersSearchParam(null), null).blockingGet()
        val more = members.searchMembers(MembersSearchParam(null), everyone.nextPage).blockingGet()
        assertEquals(state.members.size, everyone.totalCount)
        assertEquals(everyone.totalCount, (everyone.members + more.members).map { it.id }.toSet().size)
        assertEquals(listOf("1"), members.searchMembers(MembersSearchParam("sam", mapOf("instrument" to "guitar")), null).blockingGet().members.map { it.id })
    }

    @Test
    fun membershipRequestsAreApprovedDeclinedAndCancelled() {
        val members = graph.membersRepository
        val requests = members.getGroupMembershipRequests("guitarists").blockingGet().entities.map { it.user.id }
        val (approved, declined) = requests
        members.approveMembershipRequest("guitarists", approved).blockingAwait()
        members.declineMembershipRequest("guitarists", declined).blockingAwait()
        assertEquals(requests.drop(2), members.getGroupMembershipRequests("guitarists").blockingGet().entities.map { it.user.id })
        val guitarists = members.getGroupMembers("guitarists").blockingGet().entities.map { it.id }
        assertTrue(approved in guitarists && declined !in guitarists)
        assertEquals(404, (members.approveMembershipRequest("guitarists", approved).blockingGet() as HttpException).code())
        assertEquals(403, assertThrows(HttpException::class.java) { members.getGroupMembershipRequests("general").blockingGet() }.code())

        synchronized(StandIns.backend) { state.groups.getValue("backstage").requests[1L] = Instant.now() }
        members.cancelMembershipRequest("backstage").blockingAwait()
        assertEquals(404, (members.cancelMembershipRequest("backstage").blockingGet() as HttpException).code())
    }

    @Test
    fun joinAndLeaveAGroup() {
        val members = graph.membersRepository
        val joined = members.joinGroup("vinyl", Any()).blockingGet()
        assertEquals("vinyl" to UserMembership.MEMBER, joined.key to joined.membershipStatus)
        assertEquals(true, next(members.leaveGroup("vinyl").andThen(Observable.just(true))))
        assertEquals(403, assertThrows(HttpException::class.java) { members.joinGroup("backstage", Any()).blockingGet() }.code())

        // A pending request's group wins over the membership's; a response with neither is an error.
        val pending = graph.gson.fromJson("""{"group_membership_request": {"group": {"key": "guitarists"}, "user": {"id": 1}},
            "group_membership": {"key": "vinyl"}}""", GroupJoinRequestDto::class.java)
        assertEquals("guitarists", pending.toGroup().key)
        assertEquals("vinyl", pending.copy(groupMembershipRequest = null).toGroup().key)
        assertThrows(IllegalArgumentException::class.java) { GroupJoinRequestDto(null, null).toGroup() }
    }
}
