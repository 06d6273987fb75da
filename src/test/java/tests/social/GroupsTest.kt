/*
 * Tests the groups repository against the backend's state. It covers the user's groups and the
 * groups available to join, the loaded group list with its trailing footer that containsGroupKey
 * consults, and one group's details, members, admins and membership requests.
 */
package tests.social

import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.*
import uk.co.valroro.disciple.core.kernel.model.value.*
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry.*

class GroupsTest : AppTest() {
    private val state = StandIns.backend.state

    @Test
    fun theGroupListWithItsFooter() {
        val groups = graph.groupsRepository
        val mine = groups.fetchGroups().blockingGet().map { it.key }
        assertTrue(mine.containsAll(listOf("general", "guitarists")) && "backstage" !in mine)
        assertTrue(groups.getAvailableGroups().blockingGet().map { it.key }.let { "vinyl" in it && "backstage" !in it })
        // Before the list is loaded, containsGroupKey is true for null and false for a real key.
        // After loading, it knows only the user's groups and not the footer, and clearCache makes
        // it forget them.
        assertTrue(groups.containsGroupKey(null) && !groups.containsGroupKey("general"))

        groups.loadGroupsIfEmpty()
        val entries = await { groups.getGroupListObservable().blockingFirst().items.takeIf { it.isNotEmpty() } }
        assertEquals(mine, entries.filterIsInstance<GroupItem>().map { it.group.key })
        assertTrue(entries.last() is GroupFooter)
        assertTrue(groups.containsGroupKey("general") && !groups.containsGroupKey("vinyl") && !groups.containsGroupKey("footer"))
        // With the list already filled, a second loadGroupsIfEmpty does no work and returns a
        // disposed Disposable.
        assertTrue(groups.loadGroupsIfEmpty().isDisposed)
        groups.clearCache()
        assertFalse(groups.containsGroupKey("general"))
    }

    @Test
    fun oneGroupItsMembersAndRequests() {
        val groups = graph.groupsRepository
        val group = groups.fetchGroup("guitarists").blockingGet()
        assertEquals(listOf("Guitarists", MembershipType.REQUEST, UserRole.ADMIN), listOf(group.name, group.membershipType, group.userRole))
        assertEquals(404, assertThrows(HttpException::class.java) { groups.fetchGroup("nope").blockingGet() }.code())

        val members = groups.fetchGroupMembers("general").blockingGet()
        // The first members page holds 20 members, while totalCount reports every member in the
        // state.
        assertEquals(state.groups["general"]!!.members.size to 20, members.totalCount to members.friends.size)
        assertEquals(listOf("2"), groups.fetchGroupAdminMembers("general").blockingGet().friends.map { it.id })
        val requests = groups.fetchMembershipRequests("guitarists").blockingGet().groupMembershipRequests
        assertEquals(state.groups["guitarists"]!!.requests.keys.map { "$it" }, requests.map { it.user.id })
    }
}
