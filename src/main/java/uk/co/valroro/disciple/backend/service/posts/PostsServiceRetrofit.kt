/*
 * Declares the posts API as a Retrofit interface, covering walls, feeds, single posts, likes,
 * comments, polls, notification blocks, share links and reports. Observable methods emit the
 * converted body. Single methods yield exactly one value, and Completable methods only signal
 * success or failure. Methods typed Response keep the HTTP status visible to the caller, and e0_2
 * bodies are left unparsed. Implementations come from create, which needs a Retrofit set up with a
 * converter and an RxJava call adapter.
 */
package uk.co.valroro.disciple.backend.service.posts

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Completable as b_2
import io.reactivex.Observable as o_2
import io.reactivex.Single as u_2
import retrofit2.Response
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostBadgesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostLikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto
import okhttp3.ResponseBody as e0_2
import retrofit2.http.PATCH

interface PostsServiceRetrofit {
    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it under the base
     * URL's path instead of the host root. Each vararg id becomes its own repeated ids[] query
     * parameter, so ids 7 and 9 add the parameter twice.
     */
    @GET("api/v2/posts/badges")
    fun getBadges(@Query("ids[]") vararg postIds: Long): u_2<PostBadgesResponseDto>

    /**
     * The request body is whatever object the caller passes, serialized by the configured
     * converter. The reply is returned as a raw body without parsing.
     */
    @POST("/api/v1/posts/{post_id}/post_notification_block")
    fun createPostNotificationBlock(@Path("post_id") postId: String,
                                    @Body postNotificationBlockRequestDto: Any?): o_2<e0_2>

    @DELETE("/api/v1/posts/{post_id}/post_notification_block")
    fun deletePostNotificationBlock(@Path("post_id") postId: String): o_2<e0_2>

    @GET("/api/v1/posts/{post_id}/post_notification_block")
    fun getPostNotificationBlock(@Path("post_id") postId: String): o_2<NotificationBlockResponseDto>

    /**
     * Wrapping in Response means an HTTP error status is emitted as a value for the caller to
     * inspect, instead of failing the stream.
     */
    @DELETE("/api/v1/posts/{post_id}")
    fun deletePost(@Path("post_id") postId: String): o_2<Response<e0_2>>

    /**
     * A LongArray expands into repeated question_ids[] parameters in the same way a vararg does.
     */
    @GET("/api/v2/account/poll_votes")
    fun getPollVotes(@Query("question_ids[]") questionIds: LongArray): u_2<VotesResponseDto>

    @GET("/api/v2/account/likes")
    fun getLikes(@Query("likeable_type") likeableType: String,
                 @Query("likeable_ids[]") vararg likeableIds: Long): u_2<LikesResponseDto>

    /**
     * Both path values fill URL segments, so wallId "5" with sortType "top" requests
     * /api/v2/walls/5/top, while assetType goes in the query string.
     */
    @GET("/api/v2/walls/{wall_id}/{sort_type}")
    fun getWallPosts(@Path("wall_id") wallId: String, @Path("sort_type") sortType: String,
                     @Query("asset_type") assetType: String): o_2<PostsResponseDto>

    @GET("/api/v2/posts/{post_id}/liking_users")
    fun getPostLikes(@Path("post_id") postId: String): o_2<PostLikesResponseDto>

    @POST("/api/v1/polling/questions/{question_id}/vote")
    fun voteOnPoll(@Path("question_id") questionId: String,
                   @Body voteRequestDto: Any): o_2<PollVoteResponseDto>

    @GET("/api/v2/posts/{post_id}")
    fun getPost(@Path("post_id") postId: String): o_2<PostResponseDto>

    @GET("/api/v2/hashtags/{text}/posts")
    fun getPostsWithHashtag(@Path("text") text: String): o_2<PostsResponseDto>

    @GET("/api/v2/recent_posts")
    fun getOneFeed(): o_2<PostsResponseDto>

    @GET("/api/v2/users/{user_id}/recent_posts")
    fun getRecentPostsByAuthor(@Path("user_id") authorId: String): o_2<PostsResponseDto>

    @POST("/api/v1/posts")
    fun createPost(@Body postRequestDto: CreatePostRequestDto): o_2<PostResponseDto>

    /**
     * The path placeholder and the Path name must both read post-id. The result type differs from
     * createPost's PostResponseDto.
     */
    @PATCH("/api/v2/posts/{post-id}")
    fun editPost(@Path("post-id") postId: String, @Body postRequestDto: CreatePostRequestDto): o_2<CreatePostResponseDto>

    /**
     * likeType picks the collection segment, so likeType "posts" with postId "42" posts to
     * /api/v1/posts/42/like. deleteLike uses the same URL shape.
     */
    @POST("/api/v1/{likeType}/{post-id}/like")
    fun createLike(@Path("likeType") likeType: String,  @Path("post-id") postId: String, @Body emptyBody: Any? = null): b_2

    @DELETE("/api/v1/{likeType}/{post-id}/like")
    fun deleteLike(@Path("likeType") likeType: String, @Path("post-id") postId: String): b_2

    /**
     * The numeric postId is written as text into the path segment after the type segment.
     */
    @POST("/api/v1/{type}/{post-id}/comments")
    fun createComment(
            @Path("type") type: String,
            @Path("post-id") postId: Long,
            @Body commentRequestDto: CreateCommentRequestDto
    ): o_2<CreateCommentResponseDto>

    @POST("/api/v1/posts/{post_id}/post_share_links")
    fun getShareLink(@Path("post_id") postId: String,  @Body emptyBody: Any? = null): u_2<PostShareLinkResponseDto>

    @POST("/api/v1/posts/{id}/reports")
    fun reportPost(@Path("id") id: String, @Body body: ReportRequestDto): o_2<ReportResponseDto>

    /**
     * The given URL replaces the annotation path entirely. A relative value is resolved against
     * the base URL, and an absolute one is used as is.
     */
    @GET
    fun nextPage(@Url url: String): o_2<PostsResponseDto>

    companion object {
        fun create(retrofit: Retrofit): PostsServiceRetrofit {
            return retrofit.create(PostsServiceRetrofit::class.java)
        }
    }
}
