/*
 * Holds one post as the screens show it, built from server data by PostFeedServiceImpl.toPost. The
 * comment count sits in a CommentsInfo that the post keeps private and hands out through
 * commentsInfo(), so callers can change the count in place without copying the post.
 */
package app.posts

import app.groups.PostGroup
import app.model.CommentItem
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MediaType
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

/**
 * A post of a feed or a wall. state is set by the screens through PostRepository.setPostState.
 */
data class Post2(
    override val id: String,
    val author: Friend,
    val group: PostGroup,
    val content: String,
    val publishedAt: String?,
    val likesCount: Int,
    val liked: Boolean,
    val mediaType: MediaType,
    val images: List<ImageFromApi>,
    val gifs: List<ImageFromApi>,
    val videos: VideoChain,
    private val comments: CommentsInfo,
    val shareLink: ShareLink? = null,
    var state: Int = 0
) : CommentItem {

    fun commentsInfo(): CommentsInfo = comments
}

/**
 * A mutable counter; setCount changes the count seen by every holder of this instance.
 */
class CommentsInfo(private var count: Int) {

    fun count(): Int = count

    fun setCount(count: Int) {
        this.count = count
    }
}
