/*
 * Adapts the Retrofit posts service to PostsApi, mostly by passing each call straight through.
 * Calls whose answer is an Either go through toEither, which wraps each emission as Right and
 * turns any stream error into a failure through ApiResultFactory.failureFrom. The other calls hand
 * back the service's stream unchanged, so their errors reach the subscriber's error path.
 * Endpoints that take a body but need no content get a bare Any() as that body.
 */
package app.postapi

import functional.ApiResultFactory
import functional.Either
import io.reactivex.Observable
import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto

/**
 * PostsApi over PostsServiceRetrofit. Where the interface says Either, errors, HTTP statuses
 * included, come back as a Failure; elsewhere they stay stream errors.
 */
class PostsApiImpl(retrofit: Retrofit) : PostsApi {

    /**
     * One service instance is built from the Retrofit passed in and serves every call.
     */
    private val service = PostsServiceRetrofit.create(retrofit)

    /**
     * The feed of one author; the server takes no cursor here.
     */
    override fun getFeed(authorId: String, cursor: Int?) = service.getRecentPostsByAuthor(authorId)

    override fun getOneFeed() = service.getOneFeed()

    override fun nextPage(next: String) = service.nextPage(next)

    /**
     * A null assetType is sent as an empty string, so the service always receives a value.
     */
    override fun getWallPosts(wallId: String, sortType: String, assetType: String?) =
        service.getWallPosts(wallId, sortType, assetType.orEmpty())

    override fun getPostNotificationBlock(postId: String) = service.getPostNotificationBlock(postId).toEither()

    override fun createPostNotificationBlock(postId: String) = service.createPostNotificationBlock(postId, Any()).toEither()

    override fun deletePostNotificationBlock(postId: String) = service.deletePostNotificationBlock(postId).toEither()

    override fun getPostsWithHashtag(hashtag: String) = service.getPostsWithHashtag(hashtag)

    override fun getPost(postId: String) = service.getPost(postId).toEither()

    override fun deletePost(postId: String) = service.deletePost(postId).toEither()

    override fun getShareLink(postId: String) = service.getShareLink(postId, Any())

    /**
     * Likes and unlikes go through the shared likes endpoint, addressed by LIKE_TYPE and the post
     * id.
     */
    override fun likePost(postId: String) = service.createLike(LIKE_TYPE, postId, Any())

    override fun unlikePost(postId: String) = service.deleteLike(LIKE_TYPE, postId)

    override fun getLikes(likeableType: String, postIds: LongArray) = service.getLikes(likeableType, *postIds)

    override fun getPollVotes(ids: LongArray) = service.getPollVotes(ids)

    override fun getBadges(postIds: LongArray) = service.getBadges(*postIds)

    override fun votePoll(pollId: String) = service.voteOnPoll(pollId, Any()).toEither()

    override fun createPost(creator: CreatePostRequestDto) = service.createPost(creator).toEither()

    override fun editPost(id: String, creator: CreatePostRequestDto) = service.editPost(id, creator).toEither()

    override fun reportPost(reportRequest: ReportRequestDto) = service.reportPost(reportRequest.postId, reportRequest).toEither()

    /**
     * onErrorReturn ends the stream with one failure value, so no further emissions follow an
     * error.
     */
    private fun <T> Observable<T>.toEither(): Observable<Either<BasicError, T>> =
        map<Either<BasicError, T>> { Either.Right(it) }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }

    companion object {
        private const val LIKE_TYPE = "posts"
    }
}
