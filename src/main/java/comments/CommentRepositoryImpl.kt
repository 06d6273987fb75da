/*
 * Adapts the Retrofit comments service to CommentRepository. The service is built from a copy of
 * the given Retrofit with BodyCallAdapterFactory added, so methods declared to return their body
 * directly run synchronously. The stream methods are wrapped by mapToEither, which turns any
 * stream error into a failure with code -2. getLikes and getBadges therefore block the caller and
 * throw on errors instead of returning a failure.
 */
package comments

import app.sollaria.mapToEither
import functional.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.comments.CommentsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentBadgesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

/**
 * CommentRepository over the comments endpoints. Stream errors become failures on the left.
 */
class CommentRepositoryImpl(retrofit: Retrofit) : CommentRepository {

    /**
     * The copy gets the extra adapter, while the Retrofit passed in stays as it was.
     */
    private val service = CommentsServiceRetrofit.create(retrofit.newBuilder().addCallAdapterFactory(BodyCallAdapterFactory).build())

    override fun getComment(commentId: String): Observable<Either<BasicError, CommentResponseDto>> =
        service.getComment(commentId).mapToEither()

    /**
     * The raw response of the comments like endpoint, on DELETE: the one call that answers with
     * a Response<ResponseBody>.
     */
    override fun unlikeComment(commentId: String): Observable<Either<BasicError, Response<ResponseBody>>> =
        service.deleteLike(LIKE_TYPE, commentId).mapToEither()

    /**
     * Likes are addressed by LIKE_TYPE and the comment id on the shared likes path.
     */
    override fun likeComment(commentId: String): Observable<Either<BasicError, ResponseBody>> =
        service.createLike(LIKE_TYPE, commentId, Any()).mapToEither()

    override fun deleteComment(commentId: String): Observable<Either<BasicError, ResponseBody>> =
        service.deleteComment(commentId).mapToEither()

    /**
     * An empty replyToId makes a top-level comment; any other makes a reply to that comment.
     */
    override fun createComment(
        idValue: String,
        idType: String,
        replyToId: String,
        comment_body: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>> {
        val request = if (replyToId.isEmpty()) {
            service.createComment(idType, idValue, comment_body)
        } else {
            service.replyToComment(idType, idValue, replyToId, comment_body)
        }
        // Both request kinds are wrapped the same way, so both report errors as failures.
        return request.mapToEither()
    }

    override fun reportComment(comment: ReportCommentRequestDto): Observable<Either<BasicError, ReportCommentResponseDto>> =
        service.reportComment(comment.commentId, comment).mapToEither()

    /**
     * commentedType is the path's commented type ("posts").
     */
    override fun getComments(postId: String, afterTimestamp: String, sort: String, commentedType: String, limit: Int): Observable<Either<BasicError, CommentsResponseDto>> =
        service.getComments(commentedType, postId, afterTimestamp, limit, sort).mapToEither()

    /**
     * Replies of commentId.
     */
    override fun getReplies(afterTimestamp: String, commentId: String, sort: String, limit: Int): Observable<Either<BasicError, CommentRepliesResponseDto>> =
        service.getReplies(commentId, afterTimestamp, limit, sort).mapToEither()

    override fun nextPage(url: String): Observable<Either<BasicError, CommentsResponseDto>> =
        service.nextPage(url).mapToEither()

    override fun repliesNextPage(url: String): Observable<Either<BasicError, CommentRepliesResponseDto>> =
        service.repliesNextPage(url).mapToEither()

    /**
     * Blocks the calling thread for the whole request. Any error, network or HTTP, reaches the
     * caller as an exception rather than a failure value.
     */
    override fun getLikes(likeableType: String, commentIds: LongArray): CommentsLikesResponseDto =
        service.getLikes(likeableType, *commentIds)

    /**
     * Takes the same blocking path as getLikes.
     */
    override fun getBadges(commentIds: LongArray): CommentBadgesResponseDto =
        service.getBadges(*commentIds)

    override fun editComment(
        comment_id: String,
        comment_body: CreateCommentRequestDto
    ): Observable<Either<BasicError, CreateCommentResponseDto>> =
        service.editComment(comment_id, comment_body).mapToEither()

    companion object {
        private const val LIKE_TYPE = "comments"
    }

    /**
     * For the service methods that return their body itself (getLikes, getBadges): the call runs
     * on the calling thread, and an HTTP error is thrown as an HttpException.
     */
    private object BodyCallAdapterFactory : CallAdapter.Factory() {
        /**
         * Retrofit asks this for each service method's return type.
         */
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Declining Call return types leaves them to other factories. Every other type is
            // taken here unless a factory asked before this one claims it.
            if (getRawType(returnType) == Call::class.java) return null
            return object : CallAdapter<Any, Any?> {
                /**
                 * The response body is converted straight to the method's own return type, so the
                 * converter produces the DTO the method returns.
                 */
                override fun responseType(): Type = returnType

                override fun adapt(call: Call<Any>): Any? {
                    // execute runs the request on the current thread, and a network failure throws
                    // an IOException from here.
                    val response = call.execute()
                    // A non-2xx status throws an HttpException carrying the response. A 2xx status
                    // returns the converted body, which is null when the server sends none.
                    if (!response.isSuccessful) throw HttpException(response)
                    return response.body()
                }
            }
        }
    }
}
