/*
 * Turns posts responses from PostsApi into Post2 values and feeds them to one EndlessListManager;
 * screens observe its state stream and a separate error subject. Each feed loader goes through
 * loadFeed: the request runs on the io scheduler, the mapped list is passed to a function that
 * adds the posts uploaded from this device, and the result replaces the whole list on the main
 * thread. Single-post, poll and block calls map the Either results of PostsApi without touching
 * the list. toPost stores every post it builds in postsCache, which getPostResult reads later.
 */
package app.posts

import android.app.Application
import app.groups.PostGroup
import app.listmanager.EndlessListManager
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import app.postapi.PostsApi
import app.postblocks.PostBlock
import bus.EventBus
import friends.FriendRequestsRepository
import functional.ApiResultFactory
import functional.Either
import functional.mapRight
import groups.Mappers
import images.ImageMappers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import network.NetworkLayer
import posts.PostUploadTracker
import postscache.PostsCache
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.MediaType
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import video.VideoSourceFactory

/**
 * Loads fill one list of posts, with the posts added on this device put first; every post
 * loaded goes into the posts cache.
 */
class PostFeedServiceImpl(
    application: Application,
    private val postsApi: PostsApi,
    private val postsCache: PostsCache,
    private val postUploadTracker: PostUploadTracker,
    eventBus: EventBus,
    private val videoSourceFactory: VideoSourceFactory,
    networkLayer: NetworkLayer,
    friendRequestsRepository: FriendRequestsRepository
) : PostFeedService {

    /**
     * The single list that every feed load overwrites, so loading a wall after the one-feed
     * replaces the earlier posts rather than appending to them.
     */
    private val feed: EndlessListManager<Post2> = ListManagerImpl()
    /**
     * A PublishSubject keeps no past values, so only subscribers present when a load fails see its
     * error.
     */
    private val errorSubject = PublishSubject.create<BasicError>()

    override val isFeedEnabled: Boolean = true

    override val feedPosts: Observable<ListState<Post2>>
        get() = feed.stateSubject

    override val feedError: Observable<BasicError>
        get() = errorSubject

    override fun getFeed(authorId: String, nextPageToken: Int?): Disposable =
        loadFeed(postsApi.getFeed(authorId, nextPageToken)) { postUploadTracker.prependPostsByAuthor(authorId, it) }

    override fun getOneFeed(): Disposable =
        loadFeed(postsApi.getOneFeed()) { postUploadTracker.prependAllPosts(it) }

    override fun getWallPosts(wallId: String, sortType: String, assetType: String?, itemsToLoad: Int): Disposable =
        loadFeed(postsApi.getWallPosts(wallId, sortType, assetType)) { postUploadTracker.prependPostsByGroup(wallId, it) }

    /**
     * Hashtag results are shown as returned, with no local posts added.
     */
    override fun getPostsWithHashtag(hashtag: String): Disposable =
        loadFeed(postsApi.getPostsWithHashtag(hashtag)) { it }

    override fun clearFeed() {
        feed.replaceItems(emptyList())
    }

    /**
     * The cached post, if any, comes first, then the one from the server.
     */
    override fun getPostResult(postId: String): Observable<Either<BasicError, Post2>> {
        val fromServer = postsApi.getPost(postId).map { result -> result.mapRight { toPost(it.post) } }
        // With a cached post the caller gets two emissions, the cached post and then the server
        // result, which may be a failure. Without one it gets only the server result.
        return postsCache.get(postId)?.let { fromServer.startWith(Either.Right(it)) } ?: fromServer
    }

    override fun getShareLinkResult(postId: String): Single<ShareLink> =
        postsApi.getShareLink(postId).map { ShareLink(it.url) }

    override fun getPostByIdResult(postId: Long) = getPostResult(postId.toString())

    override fun createPostBlock(request: PostBlockRequest): Observable<Either<BasicError, PostBlock>> =
        postsApi.createPostNotificationBlock(request.postId).map { result -> result.mapRight { PostBlock(request.postId) } }

    /**
     * A block exists when the server's answer carries an id; a null id maps to false.
     */
    override fun getPostNotificationBlock(postId: String): Observable<Either<BasicError, Boolean>> =
        postsApi.getPostNotificationBlock(postId).map { result -> result.mapRight { it.id != null } }

    /**
     * Here a missing id becomes an empty string instead of false.
     */
    override fun getPostNotificationBlockResult(postId: String): Observable<Either<BasicError, String>> =
        postsApi.getPostNotificationBlock(postId).map { result -> result.mapRight { it.id.orEmpty() } }

    /**
     * The votes request is sent for the one id, and the result is the entry whose questionId
     * equals pollId. For example, asking for 42 when the response holds no entry for 42, or no
     * entries at all, gives a failure with the message "No votes for poll 42". A request error
     * also becomes a failure.
     */
    override fun getPollVotesResult(pollId: Long): Observable<Either<BasicError, PollVoteResponseDto>> =
        postsApi.getPollVotes(longArrayOf(pollId))
            .toObservable()
            .map<Either<BasicError, PollVoteResponseDto>> { votes ->
                votes.pollVotes.orEmpty().firstOrNull { it.questionId == pollId }?.let { Either.Right(it) }
                    ?: Either.Failure(BasicError(message = "No votes for poll $pollId"))
            }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }

    override fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, String>> =
        postsApi.deletePostNotificationBlock(postId).map { result -> result.mapRight { postId } }

    override fun reportPostResult(postId: String, reason: String): Observable<Either<BasicError, String>> =
        postsApi.reportPost(ReportRequestDto(postId, reason)).map { result -> result.mapRight { postId } }

    /**
     * One result for each post with the hashtag.
     */
    override fun getPostsByHashtagResult(hashtag: String): Observable<Either<BasicError, Post2>> =
        postsApi.getPostsWithHashtag(hashtag)
            .flatMapIterable { toPosts(it) }
            .map<Either<BasicError, Post2>> { Either.Right(it) }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }

    /**
     * fromCallable runs the mapping, and so the cache put, only when the Single is subscribed.
     */
    override fun createPostFromDto(dto: PostDto, group: PostGroup): Single<Post2> =
        Single.fromCallable { toPost(dto, group) }

    /**
     * Each call starts its own subscription, and the returned Disposable is the only handle for
     * cancelling it. On error the list manager gets the code, message and throwable, and the error
     * subject gets the same BasicError; the list itself is not replaced.
     */
    private fun loadFeed(source: Observable<PostsResponseDto>, withLocalPosts: (List<Post2>) -> List<Post2>): Disposable =
        source
            .subscribeOn(Schedulers.io())
            .map { withLocalPosts(toPosts(it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val error = ApiResultFactory.errorFrom(it)
                    feed.emitError(error.errorCode, error.errorMessage, it)
                    errorSubject.onNext(error)
                },
                onNext = { feed.replaceItems(it) }
            )

    /**
     * A null posts list yields an empty list.
     */
    private fun toPosts(dto: PostsResponseDto): List<Post2> = dto.posts.orEmpty().map { toPost(it) }

    /**
     * The group defaults to the one in the dto, with an empty key when the dto has no group. Null
     * text and null media lists become empty, and each gif uses its webp image. The post goes into
     * postsCache before it is returned, so every mapping, from any loader, updates the cache.
     */
    private fun toPost(dto: PostDto, group: PostGroup = PostGroup(dto.group?.key.orEmpty(), dto.group?.name)): Post2 = Post2(
        id = dto.id.toString(),
        author = Mappers.toFriend(dto.author),
        group = group,
        content = dto.content.orEmpty(),
        publishedAt = dto.publishedAt,
        likesCount = dto.likesCount,
        liked = dto.liked,
        mediaType = MediaType.getByName(dto.mediaType),
        images = dto.images.orEmpty().map { ImageMappers.toImageFromApi(it) },
        gifs = dto.gifs.orEmpty().map { ImageMappers.toImageFromApi(it.webp) },
        videos = videoSourceFactory.create(dto.videos.orEmpty()),
        comments = CommentsInfo(dto.commentsCount)
    ).also { postsCache.put(it) }
}
