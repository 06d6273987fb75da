/*
 * Declares the HTTP endpoints for friend requests, friendships, following, ignoring and reporting
 * users, and `Factory.create` turns them into a live client with a given Retrofit instance. Each
 * call returns an RxJava stream that runs the request when subscribed, so nothing goes over the
 * network until then. The return types differ by endpoint: some parse a DTO, some hand back the
 * raw `ResponseBody`, some wrap it in `Response` so the status can be read, and report gives only
 * completion or error.
 */
package uk.co.valroro.disciple.backend.service.friendsendrequest

import io.reactivex.Completable as b_2
import io.reactivex.Observable as o_2
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestsResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsServiceRetrofit {

    /**
     * The direction and state filters are fixed in the path, so only pending incoming requests are
     * listed. Paging comes from the two string query values, e.g. page "2", per_page "20".
     */
    @GET("/api/v1/friend_requests?direction=incoming&state=pending")
    fun getFriendRequests(@Query("page") page: String, @Query("per_page") count: String): o_2<RequestsResponseDto>

    @POST("/api/v1/friend_requests")
    fun sendFriendRequest(@Body params: SendRequestParamsDto): o_2<RequestResponseDto>

    /**
     * The caller's `none` object is serialized by the Retrofit converter as the POST body, so a
     * value must always be passed.
     */
    @POST("/api/v1/friend_requests/{id}/ignore")
    fun ignoreFriendRequest(@Path("id") id: Long, @Body none: Any): o_2<ResponseBody>

    @POST("/api/v1/friend_requests/{id}/accept")
    fun acceptFriendRequest(@Path("id") id: Long, @Body none: Any): o_2<ResponseBody>


    /**
     * The result is wrapped in `Response`, so a non-2xx status reaches the subscriber as a value
     * whose code can be checked.
     */
    @DELETE("/api/v1/friend_requests/{id}")
    fun cancelFriendRequest(@Path("id") id: Long): o_2<Response<ResponseBody>>

    /**
     * Unlike the request endpoints, this id is a `String` and targets the friendships resource.
     */
    @DELETE("/api/v1/friendships/{id}")
    fun unFriendUser(@Path("id") id: String): o_2<Response<ResponseBody>>


    @PUT("/api/v2/followed_users/{user_id}")
    fun followUser(@Path("user_id") user_id: String, @Body body: Any):  o_2<Response<ResponseBody>>

    @DELETE("/api/v2/followed_users/{user_id}")
    fun unfollowUser(@Path("user_id") user_id: String): o_2<Response<ResponseBody>>


    @POST("/api/v1/accounts/{user_id}/ignore")
    fun ignoreUser(@Path("user_id") user_id: String, @Body body: Any): o_2<Response<ResponseBody>>

    /**
     * `Completable` ignores the response body and only signals completion or failure.
     */
    @POST("/api/v1/accounts/{user_id}/reports")
    fun reportUser(@Path("user_id") user_id: String, @Body body: Any): b_2

    companion object Factory {
        fun create(retrofit: Retrofit): FriendRequestsServiceRetrofit {
            return retrofit.create(FriendRequestsServiceRetrofit::class.java)
        }
    }

}
