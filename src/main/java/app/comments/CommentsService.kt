/*
 * Declares the comment operations a screen can call, plus the streams it listens to. Requests with
 * a result return an Observable of Either, carrying either a BasicError or the value.
 * Fire-and-forget actions return a Disposable instead. List rows, the loading flag and errors each
 * come through their own stream.
 */
package app.comments

import app.comment.Comment
import app.comment.CommentLikesResponse
import app.comment.CreateCommentRequest
import app.comment.CreateCommentResponseV2
import functional.Either
import app.items.CommentItemData
import app.media.MediaUploadCallback
import io.reactivex.Observable as o_2
import io.reactivex.disposables.Disposable as c_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile

interface CommentsService {

    fun addComment(postId: String, request: CreateCommentRequest, forceRefresh: Boolean): o_2<Either<BasicError, CreateCommentResponseV2>>

    fun setCommentHidden(id: String, hidden: Boolean)

    fun editComment(id: String, content: String): c_2

    fun deleteComment(id: String): o_2<Either<BasicError, String>>

    fun invalidateCache(id: String)

    /**
     * Takes the media files to upload alongside the text content and the parent comment id.
     */
    fun postComment(postId: String, content: String, replyToId: String, request: CreateCommentRequest, mediaList: List<UploadMediaFile>, callback: MediaUploadCallback): o_2<Either<BasicError, CreateCommentResponseV2>>

    fun refreshComments(): c_2

    fun likeComment(commentId: String, postId: String): c_2

    /**
     * The force flag is passed along with the id when the likes are loaded.
     */
    fun loadLikes(id: String, force: Boolean): o_2<Either<BasicError, CommentLikesResponse>>

    fun saveComment(comment: Comment)

    fun removeLike(id: String): c_2

    /**
     * Emits true or false as loading state changes.
     */
    fun observeLoading(): o_2<Boolean>

    fun refreshReplies(): c_2

    fun cacheComment(comment: Comment)

    fun setLiked(id: String, liked: Boolean): c_2

    fun onError(): o_2<Throwable>

    /**
     * Each emission carries the rows together with their paging data.
     */
    fun observeElements(): o_2<CommentsElementsResponse>

    fun hideComment(commentId: String, postId: String): c_2

    fun markAsRead(id: String): c_2
    fun reportComment(report: CommentReport): o_2<Either<BasicError, CommentItemData>>
}
