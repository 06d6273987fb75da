/*
 * Defines the service layer for Post2 models: feed loaders, a feed state stream and an error
 * stream, plus one-off lookups that return Either results. The loaders hand back only a
 * Disposable, so the call itself returns no data. The caller keeps that Disposable to cancel the
 * load.
 */
package app.posts

import functional.Either
import app.groups.PostGroup
import app.listmanager.ListState
import app.postblocks.PostBlock
import io.reactivex.Observable as o_2
import io.reactivex.Single as u_2
import io.reactivex.disposables.Disposable as c_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostDto

interface PostFeedService {

    val isFeedEnabled: Boolean
    val feedPosts: o_2<ListState<Post2>>
    val feedError: o_2<BasicError>

    fun getFeed(authorId: String, nextPageToken : Int?): c_2

    fun getOneFeed(): c_2

    fun getWallPosts(wallId: String, sortType: String, assetType: String?, itemsToLoad: Int): c_2

    fun getPostsWithHashtag(hashtag: String): c_2

    fun clearFeed()

    /**
     * getPostResult takes the id as a String and getPostByIdResult takes it as a Long; both yield
     * an Either.
     */
    fun getPostResult(postId: String): o_2<Either<BasicError, Post2>>

    fun getShareLinkResult(postId: String): u_2<ShareLink>

    fun getPostByIdResult(postId: Long): o_2<Either<BasicError, Post2>>

    fun createPostBlock(request: PostBlockRequest): o_2<Either<BasicError, PostBlock>>

    fun getPostNotificationBlock(postId: String): o_2<Either<BasicError, Boolean>>

    fun getPostNotificationBlockResult(postId: String): o_2<Either<BasicError, String>>

    fun getPollVotesResult(pollId: Long): o_2<Either<BasicError, PollVoteResponseDto>>

    fun deletePostNotificationBlock(postId: String): o_2<Either<BasicError, String>>

    fun reportPostResult(postId: String, reason: String): o_2<Either<BasicError, String>>

    fun getPostsByHashtagResult(hashtag: String): o_2<Either<BasicError, Post2>>

    /**
     * Returns a Single, so it emits exactly one Post2 or an error.
     */
    fun createPostFromDto(dto : PostDto, group: PostGroup): u_2<Post2>

}
