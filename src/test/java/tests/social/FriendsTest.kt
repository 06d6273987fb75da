/*
 * Tests the friends repository's paged followed and following lists, read through their
 * observables. Also tests FriendRequestMapper's conversion of request DTOs, where missing values
 * take defaults and a missing id or user gives null.
 */
package tests.social

import app.friendrequests.mapping.FriendRequestMapper
import org.junit.Assert.*
import org.junit.Test
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.*
import uk.co.valroro.disciple.core.service.friendrequests.dto.*

class FriendsTest : AppTest() {

    @Test
    fun followedAndFollowingUsersPageByPage() {
        val friends = graph.friendsRepository
        var followed: List<Friend>? = null
        var following: List<Friend>? = null
        // Each observable's latest items are kept in a local. Loading page 1 and then the next
        // page must grow that list, so the later value holds both pages.
        friends.observeFollowed().subscribe { followed = it.items }
        friends.observeFollowing().subscribe { following = it.items }
        friends.loadFollowedUsers(1)
        await { followed?.takeIf { it.size == 10 } }
        friends.loadNextFollowedPage()
        val all = await { followed?.takeIf { it.size > 10 } }
        assertEquals(15, all.map { it.id }.toSet().size)
        assertTrue(all.all { it.followed })
        // Once the last followed page is in, asking for another does no work, and the returned
        // Disposable is already disposed.
        assertTrue(friends.loadNextFollowedPage().isDisposed) // none after the last page

        friends.loadFollowingUsers(1)
        await { following?.takeIf { it.size == 10 } }
        friends.loadNextFollowingPage()
        assertEquals(20, await { following?.takeIf { it.size > 10 } }.size)
        assertTrue(following!!.any { it.relationship == Relationship.FRIEND })
        // Loading the following list leaves the followed list as it was.
        assertEquals(15, followed!!.size)
    }

    @Test
    fun friendRequestMapping() {
        val user = RequestUserDto(7, null, null, true, false, RequestUserAvatarDto(3, linkedMapOf("s" to UserImageVersionDto("b", width = 40), "l" to UserImageVersionDto())))
        val friend = FriendRequestMapper.toFriendFromResponse(RequestResponseDto(FriendRequestDto(user)))!!
        // Nulls in the DTO become "" for the name, NO_RELATION for the relationship and 0 for the
        // counts. The avatar versions keep the linkedMapOf order, and their unset fields become ""
        // and 0.
        assertEquals(listOf("7", "", Relationship.NO_RELATION, true, 0, 0), friend.run { listOf(id, displayName, relationship, acceptsFriendsRequests, friendsCount, postsCount) })
        val versions = friend.avatar!!.versions.versions
        assertEquals(listOf("s", "l"), versions.keys.toList())
        assertEquals(listOf("b", "", 40, 0), versions.getValue("s").run { listOf(baseUrl, mimeType, width, height) })
        assertNull(FriendRequestMapper.toFriend(user.copy(id = null)) ?: FriendRequestMapper.toFriendFromResponse(RequestResponseDto()))
        assertNull(FriendRequestMapper.toFriend(user.copy(avatar = RequestUserAvatarDto()))!!.avatar)
        val error = BasicError(422, "blocked")
        assertEquals(7L to error, FriendRequestMapper.createRequestFailure(7, error).run { userId to error })
    }
}
