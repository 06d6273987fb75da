/*
 * Defines the repository contract for the core Post entity: a feed stream in ListState form,
 * separate streams for errors and plain messages, and lookups, updates and creation of posts.
 * loadPosts returns nothing, and setPostLimit and setPostPage only take values, so paging settings
 * are held by the implementation between calls.
 */
package app.posts

import functional.Either
import app.listmanager.ListState
import app.push.PushType
import io.reactivex.Observable as o_2
import io.reactivex.Single as u_2
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostRequest
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.posts.dto.PostRequestOptionsDto

interface PostRepository {

    val isEnabled: Boolean
    val postsFeed: o_2<ListState<Post>>
    val postError: o_2<BasicError>
    val postMessage: o_2<String>

    fun loadPosts(groupId: String?, sortType: SortType, query: String?, limit: Int, itemsToLoad: Int)

    fun getPostWithShareLink(postId: String, sessionId: Int): u_2<Post>

    /**
     * All three lookups share this signature, each taking a sessionId next to the post id and
     * returning a Single.
     */
    fun getPostByIdAsync(postId: String, sessionId: Int): u_2<Post>

    fun getPostById(postId: String, sessionId: Int): u_2<Post>

    fun getShareLink(postId: String): u_2<ShareLink>

    fun setPostLimit(limit: Int)

    fun setPostPage(page: Int)

    fun setPostState(postId: String, state: Int)

    fun updatePost(postId: String, upd: UpdatePostRequest,  requestCode: Int): o_2<Either<BasicError, UpdatePostResponse>>

    /**
     * Creation takes the text, hashtag ids, share links, media to upload, a push type and the
     * target Group in one call, and returns the Post or a BasicError.
     */
    fun createPost(creator: PostRequestOptionsDto, postText: String, hashtags: List<Long>, shareLinks: String, uploadItems: List<UploadMediaFile>, pushType: PushType, group: Group): o_2<Either<BasicError, Post>>
}
