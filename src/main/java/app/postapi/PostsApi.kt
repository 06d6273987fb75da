/*
 * Declares the remote calls for posts as RxJava streams: feed and wall listing, single-post fetch,
 * edit, delete and report, likes, poll votes, badges, share links and per-post notification
 * blocks. Listing and batch calls return the bare response type, so a failure arrives through the
 * stream's error channel. Most single-post and write calls wrap the body in Either instead, so a
 * BasicError comes back as a value.
 */
package app.postapi

import functional.Either
import io.reactivex.Completable as b_2
import io.reactivex.Observable as o_2
import io.reactivex.Single as u_2
import retrofit2.Response
import okhttp3.ResponseBody as e0_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostBadgesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

interface PostsApi {

    /**
     * cursor is an Int, whereas nextPage continues from a String token, so the two paging styles
     * are not interchangeable.
     */
    fun getFeed(authorId: String, cursor : Int?): o_2<PostsResponseDto>

    fun getOneFeed(): o_2<PostsResponseDto>

    fun nextPage(next: String): o_2<PostsResponseDto>

    fun getWallPosts(wallId: String, sortType: String, assetType: String?): o_2<PostsResponseDto>

    fun getPostNotificationBlock(postId: String): o_2<Either<BasicError, NotificationBlockResponseDto>>

    /**
     * Create and delete return only the raw response body; getPostNotificationBlock is the call
     * that yields a parsed block response.
     */
    fun createPostNotificationBlock(postId: String): o_2<Either<BasicError, e0_2>>

    fun deletePostNotificationBlock(postId: String): o_2<Either<BasicError, e0_2>>

    fun getPostsWithHashtag(hashtag: String): o_2<PostsResponseDto>

    fun getPost(postId: String): o_2<Either<BasicError, PostResponseDto>>

    /**
     * The Retrofit Response is kept inside the Either, so callers can read the status code and
     * headers as well as the body.
     */
    fun deletePost(postId: String): o_2<Either<BasicError, Response<e0_2>>>

    fun getShareLink(postId: String): u_2<PostShareLinkResponseDto>

    /**
     * Completable carries no payload, only completion or an error.
     */
    fun likePost(postId: String): b_2

    fun unlikePost(postId: String): b_2

    fun getLikes(likeableType: String, postIds: LongArray): u_2<LikesResponseDto>

    fun getPollVotes(ids: LongArray): u_2<VotesResponseDto>

    /**
     * One request covers all the given posts.
     */
    fun getBadges(postIds: LongArray): u_2<PostBadgesResponseDto>

    fun votePoll(pollId: String): o_2<Either<BasicError, PollVoteResponseDto>>

    fun createPost(creator: CreatePostRequestDto): o_2<Either<BasicError, PostResponseDto>>

    fun editPost(id: String, creator: CreatePostRequestDto): o_2<Either<BasicError, CreatePostResponseDto>>

    fun reportPost(reportRequest: ReportRequestDto): o_2<Either<BasicError, ReportResponseDto>>
}
