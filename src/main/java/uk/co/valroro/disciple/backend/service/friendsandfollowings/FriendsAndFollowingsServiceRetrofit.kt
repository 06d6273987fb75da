/*
 * Declares Retrofit GET endpoints that list the users a given user follows, the users following
 * them, and their friends. All three return a FriendsDto Observable. nextPage takes a whole URL
 * for fetching further pages of any of these lists, since all three share the same response type.
 */
package uk.co.valroro.disciple.backend.service.friendsandfollowings

import io.reactivex.Observable as o_2

import retrofit2.Retrofit

import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The Long user id is turned into text for the {user_id} path segment. For example, 42 yields
 * /api/v2/users/42/friends, resolved from the root of the base URL's host.
 */
interface FriendsAndFollowingsServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): FriendsAndFollowingsServiceRetrofit {
            return retrofit.create(FriendsAndFollowingsServiceRetrofit::class.java)
        }
    }
    //*** GET ***
    //api/v2/users/{user_id}/followed_users
    @GET("/api/v2/users/{user_id}/followed_users")
    fun getFollowedUsers(@Path("user_id") userId: Long): o_2<FriendsDto>

    //api/v2/users/{user_id}/following_users
    @GET("/api/v2/users/{user_id}/following_users")
    fun getFollowingUsers(@Path("user_id") userId: Long): o_2<FriendsDto>

    //api/v2/users/{user_id}/friends
    @GET("/api/v2/users/{user_id}/friends")
    fun getFriends(@Path("user_id") userId: Long): o_2<FriendsDto>

    //asked for next page with @Url
    @GET
    fun nextPage(@Url url: String): o_2<FriendsDto>
}
