/*
 * Declares the HTTP endpoints for comments as a Retrofit interface. The endpoints cover reading
 * comments, replies, badges and likes, and creating, replying to, editing, reporting and deleting
 * comments and likes. Callers get an implementation from create, which takes a configured Retrofit
 * instance. Most methods return an RxJava Observable, but getBadges and getLikes return their DTO
 * type itself. Paging goes through nextPage and repliesNextPage, which take a whole URL rather
 * than building one from path and query parts.
 */
package uk.co.valroro.disciple.backend.service.comments

import retrofit2.Response
import retrofit2.Retrofit

import uk.co.valroro.disciple.core.service.comments.dto.CommentBadgesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

import okhttp3.ResponseBody as e0_2

import io.reactivex.Observable as o_2
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CommentsServiceRetrofit {

    companion object {
        /**
         * Builds the implementation from the given Retrofit instance, so the base URL, converters
         * and call adapters all come from that instance. Each call produces a separate
         * implementation object.
         */
        fun create(retrofit: Retrofit): CommentsServiceRetrofit {
            return retrofit.create(CommentsServiceRetrofit::class.java)
        }
    }
    //*** GET ***

    //api/v2/comments/badges
    @GET("api/v2/comments/badges")
    fun getBadges(@Query("ids[]") vararg ids: Long): CommentBadgesResponseDto

    //api/v1/comments/{id}
    @GET("/api/v1/comments/{comment_id}")
    fun getComment(@Path("comment_id") commentId: String): o_2<CommentResponseDto>

    //api/v1/{type}/{id}/comments
    @GET("/api/v1/{type}/{post-id}/comments?limit=10&sort_order=desc")
    fun getComments(@Path("type") type: String,
                    @Path("post-id") postId: String,
                    @Query("after_timestamp") afterTimestamp: String,
                    @Query("limit") limit: Int,
                    @Query("sort_order") sortOrder: String): o_2<CommentsResponseDto>

    @GET("/api/v2/account/likes")
    fun getLikes(@Query("likeable_type") likeableType: String, @Query("likeable_ids[]") vararg likeableIds: Long): CommentsLikesResponseDto

    //api/v1/comments/{commentId}/replies
    @GET("/api/v1/comments/{commentId}/replies?limit=20&sort_order=asc")
    fun getReplies(@Path("commentId") commentId: String,
                   @Query("after_timestamp") afterTimestamp: String,
                   @Query("limit") limit: Int,
                   @Query("sort_order") sortOrder: String): o_2<CommentRepliesResponseDto>

    //asked for next page / comments
    @GET
    fun nextPage(@Url url: String): o_2<CommentsResponseDto>

    //asked for new page / replies
    @GET
    fun repliesNextPage(@Url url: String): o_2<CommentRepliesResponseDto>

    //*** POST ***

    //api/v1/{type}/{id}/comments
    @POST("/api/v1/{type}/{post-id}/comments")
    fun createComment(@Path("type") type: String,
                      @Path("post-id") postId: String,
                      @Body body: CreateCommentRequestDto): o_2<CreateCommentResponseDto>

    //api/v1/{type}/{id}/comments?reply_to_id={reply_to_id}
    @POST("/api/v1/{type}/{post-id}/comments")
    fun createGenericComment(@Path("type") type: String,
                             @Path("post-id") postId: String,
                             @Query("reply_to_id") replyToId: String,
                             @Body body: CreateCommentRequestDto): o_2<CreateCommentResponseDto>

    //api/v1/{likeType}/{post-id}/like
    @POST("/api/v1/{likeType}/{post-id}/like")
    fun createLike(@Path("likeType") likeType: String, @Path("post-id") postId: String, @Body body: Any): o_2<e0_2>

    //api/v1/{type}/{id}/comments?reply_to_id={reply_to_id}
    @POST("/api/v1/{type}/{post-id}/comments")
    fun replyToComment(@Path("type") type: String,
                       @Path("post-id") postId: String,
                       @Query("reply_to_id") replyToId: String,
                       @Body body: CreateCommentRequestDto): o_2<CreateCommentResponseDto>

    //api/v1/comments/{id}/reports
    @POST("/api/v1/comments/{id}/reports")
    fun reportComment(@Path("id") id: String, @Body body: ReportCommentRequestDto): o_2<ReportCommentResponseDto>

    //*** PATCH ***

    //api/v2/comments/{id}
    @PATCH("/api/v2/comments/{comment_id}")
    fun editComment(@Path("comment_id") commentId: String, @Body body: CreateCommentRequestDto): o_2<CreateCommentResponseDto>

    //*** DELETE ***

    //api/v1/comments/{id}
    @DELETE("/api/v1/comments/{comment_id}")
    fun deleteComment(@Path("comment_id") commentId: String): o_2<e0_2>

    //api/v1/{type}/{id}/like
    @DELETE("/api/v1/{likeType}/{post-id}/like")
    fun deleteLike(@Path("likeType") likeType: String, @Path("post-id") postId: String): o_2<Response<e0_2>>
}
