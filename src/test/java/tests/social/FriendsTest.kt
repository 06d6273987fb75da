package tests.social

import app.friendrequests.mapping.FriendRequestMapper
import app.friends.FriendsRepositoryImpl
import app.listmanager.ListState
import functional.Either
import io.reactivex.Observable
import org.junit.Assert.*
import org.junit.Test
import service.FriendsAndFollowingsService
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.service.friendrequests.dto.*
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

class FriendsTest : AppTest() {

    @Test
    fun followedAndFollowingUsersPageByPage() {
        val friends = graph.friendsRepository
        var followed: ListState<Friend>? = null
        var following: ListState<Friend>? = null
        friends.observeFollowed().subscribe { followed = it }
        friends.observeFollowing().subscribe { following = it }

        friends.loadFollowedUsers(1)
        assertEquals(10, await { followed?.items?.takeIf { it.isNotEmpty() } }.size)
        friends.loadNextFollowedPage()
        val all = await { followed?.items?.takeIf { it.size > 10 } }
        assertEquals(15, all.size)
        assertEquals(15, all.map { it.id }.toSet().size)
        assertTrue(all.all { it.followed })
        assertTrue(friends.loadNextFollowedPage().isDisposed) // no page after the last

        friends.loadFollowingUsers(1)
        await { following?.items?.takeIf { it.size == 10 } }
        friends.loadNextFollowingPage()
        val followers = await { following?.items?.takeIf { it.size > 10 } }
        assertEquals(20, followers.size)
        assertTrue(followers.any { it.relationship == Relationship.FRIEND })
        assertEquals(15, followed!!.items.size) // the lists are kept apart
    }

    @Test
    fun aFailedPageGoesToErrorsAndKeepsTheList() {
        val failure = BasicError(500, "down")
        val service = object : FriendsAndFollowingsService {
            override fun getFollowedUsers(userId: Long) = Observable.just<Either<BasicError, FriendsDto>>(Either.Left(failure))
            override fun getFollowingUsers(userId: Long) = getFollowedUsers(userId)
            override fun nextPage(url: String) = getFollowedUsers(0)
        }
        val friends = FriendsRepositoryImpl(service)
        val errors = ArrayList<BasicError>()
        val states = ArrayList<ListState<Friend>>()
        friends.errors().subscribe { errors.add(it) }
        friends.observeFollowed().subscribe { states.add(it) }
        friends.loadFollowedUsers(1)
        await { errors.firstOrNull() }
        assertTrue(states.isEmpty())
        assertTrue(friends.loadNextFollowedPage().isDisposed)
    }

    @Test
    fun friendRequestMapping() {
        val version = UserImageVersionDto(baseUrl = "b", width = 40)
        val user = RequestUserDto(7, null, null, true, false, RequestUserAvatarDto(3, linkedMapOf("small" to version, "big" to UserImageVersionDto())))
        val friend = FriendRequestMapper.toFriendFromResponse(RequestResponseDto(FriendRequestDto(user)))!!
        assertEquals(listOf("7", "", Relationship.NO_RELATION, true), listOf(friend.id, friend.displayName, friend.relationship, friend.acceptsFriendsRequests))
        assertEquals(listOf(0, 0, 0, 0), listOf(friend.friendsCount, friend.followersCount, friend.followedUsersCount, friend.postsCount))
        val versions = friend.avatar!!.versions.versions
        assertEquals(listOf("small", "big"), versions.keys.toList())
        assertEquals(listOf("b", "", 40, 0), versions.getValue("small").let { listOf(it.baseUrl, it.mimeType, it.width, it.height) })
        assertEquals(Relationship.REQUEST_SENT, FriendRequestMapper.toFriend(user.copy(relationship = "request_sent"))!!.relationship)

        assertNull(FriendRequestMapper.toFriend(null))
        assertNull(FriendRequestMapper.toFriend(user.copy(id = null)))
        assertNull(FriendRequestMapper.toFriendFromResponse(RequestResponseDto()))
        assertNull(FriendRequestMapper.toAvatarImage(RequestUserAvatarDto(null)))
        val error = BasicError(422, "blocked")
        assertEquals(listOf(7L, error), FriendRequestMapper.createRequestFailure(7, error).let { listOf(it.userId, it.error) })
        assertEquals(7L, FriendRequestMapper.createSendRequestParams(7).userId)
    }
}
