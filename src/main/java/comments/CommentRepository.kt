/*
 * Defines the data-access contract for comments: fetching one comment, paged comment lists and
 * replies, likes, badges, and creating, editing, reporting and deleting comments. Most calls
 * return an RxJava Observable of Either, with BasicError on the left and a response DTO on the
 * right, so callers handle failure as a value rather than through the stream's error path.
 */
package comments

import functional.Either
import io.reactivex.Observable as o_2
import retrofit2.Response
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
import okhttp3.ResponseBody as e0_2

interface CommentRepository {
    fun getComment(commentId: String): o_2<Either<BasicError, CommentResponseDto>>
    /**
     * Unlike likeComment and deleteComment, this returns the whole Retrofit Response rather than
     * only the body, so callers can check the status code and headers.
     */
    fun unlikeComment(commentId: String): o_2<Either<BasicError, Response<e0_2>>>
    fun likeComment(commentId: String): o_2<Either<BasicError, e0_2>>
    fun deleteComment(commentId: String): o_2<Either<BasicError, e0_2>>

    fun createComment(
        idValue: String,
        idType: String,
        replyToId: String,
        comment_body: CreateCommentRequestDto
    ): o_2<Either<BasicError, CreateCommentResponseDto>>

    fun reportComment(comment: ReportCommentRequestDto): o_2<Either<BasicError, ReportCommentResponseDto>>


    /**
     * Paging is keyed on afterTimestamp, sort and limit; later pages can also come from a url
     * through nextPage, which yields the same CommentsResponseDto type.
     */
    fun getComments(postId: String, afterTimestamp: String, sort: String, commentedType: String, limit: Int): o_2<Either<BasicError, CommentsResponseDto>>

    fun getReplies(afterTimestamp: String, commentId: String, sort: String, limit: Int): o_2<Either<BasicError, CommentRepliesResponseDto>>

    fun nextPage(url: String): o_2<Either<BasicError, CommentsResponseDto>>

    fun repliesNextPage(url: String): o_2<Either<BasicError, CommentRepliesResponseDto>>

    /**
     * getLikes and getBadges return their DTOs directly, not wrapped in Observable or Either, so
     * they run synchronously on the caller's thread.
     */
    fun getLikes(likeableType: String, commentIds: LongArray): CommentsLikesResponseDto

    fun getBadges(commentIds: LongArray): CommentBadgesResponseDto

    fun editComment(
        comment_id: String,
        comment_body: CreateCommentRequestDto
    ): o_2<Either<BasicError, CreateCommentResponseDto>>
}
