/*
 * Serves posts to the screens by delegating list loading and single-post fetches to
 * PostFeedService, and edits and creation to PostsApi. postsFeed relays the feed service's state
 * and, on each emission, keeps the current items so setPostState can change a post's state in
 * place. Two Disposables track work that must not overlap: the running list load, and the update
 * listener of the last post fetched by id. Starting either one disposes the one before it.
 * createPost uploads media through UploadService before the create request, then registers the new
 * post with PostUploadTracker.
 */
package app.posts

import android.app.Application
import app.groups.PostGroup
import app.listmanager.ListState
import app.log.logError
import app.postapi.PostsApi
import app.push.PushType
import bus.EventBus
import functional.ApiResultFactory
import functional.Either
import functional.mapRight
import functional.valueOrNull
import functional.valueOrThrow
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import network.NetworkLayer
import posts.PostUpdatesListener
import posts.PostUploadTracker
import posts.PostUploadedEvent
import upload.UploadService
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostRequest
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.PostRequestOptionsDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileTypeDto
import video.VideoSourceFactory

/**
 * Posts through the feed service. postMessage carries the upload messages of new posts and the
 * update messages of the post last fetched by id.
 */
class PostRepositoryImpl(
    private val postsApi: PostsApi,
    application: Application,
    private val uploadService: UploadService,
    private val postFeedService: PostFeedService,
    private val postUpdatesListener: PostUpdatesListener,
    private val postUploadTracker: PostUploadTracker,
    eventBus: EventBus,
    videoSourceFactory: VideoSourceFactory,
    networkLayer: NetworkLayer
) : PostRepository {

    /**
     * Update texts from listenForUpdates, merged into postMessage alongside the bus's upload
     * messages.
     */
    private val updateMessages = PublishSubject.create<String>()
    private var postUpdates: Disposable? = null
    private var loading: Disposable? = null
    private var currentPosts: List<Post> = emptyList()
    private var postLimit = 0
    private var postPage = 0

    override val isEnabled: Boolean
        get() = postFeedService.isFeedEnabled

    /**
     * The side effect runs only while something subscribes to postsFeed; with no subscriber,
     * currentPosts keeps its last value and setPostState searches that.
     */
    override val postsFeed: Observable<ListState<Post>> = postFeedService.feedPosts.doOnNext { currentPosts = it.items }

    override val postError: Observable<BasicError>
        get() = postFeedService.feedError

    /**
     * The bus delivers only events posted while a subscriber is present, so upload messages sent
     * before a screen subscribes are not replayed.
     */
    override val postMessage: Observable<String> =
        eventBus.observe(PostUploadedEvent::class.java).map { it.message }.mergeWith(updateMessages)

    /**
     * Without a group, the posts of all groups are loaded. A new load replaces the running one.
     */
    override fun loadPosts(groupId: String?, sortType: SortType, query: String?, limit: Int, itemsToLoad: Int) {
        setPostLimit(limit)
        // Disposing first stops a slower earlier load from overwriting the list after the new one
        // arrives.
        loading?.dispose()
        loading = if (groupId == null) postFeedService.getOneFeed()
        else postFeedService.getWallPosts(groupId, sortType.apiName, query, itemsToLoad)
    }

    /**
     * The share link is fetched only after the post succeeds; a failure of either call ends the
     * Single with an error.
     */
    override fun getPostWithShareLink(postId: String, sessionId: Int): Single<Post> =
        getPostById(postId, sessionId).flatMap { post -> getShareLink(postId).map { post.copy(shareLink = it) } }

    override fun getPostByIdAsync(postId: String, sessionId: Int): Single<Post> =
        getPostById(postId, sessionId).subscribeOn(Schedulers.io())

    /**
     * firstOrError takes the first emission, which is the cached post when the feed service has
     * one, so a cached post is returned without waiting for the server. valueOrThrow unwraps the
     * Either, and on success the repository starts listening for that post's updates.
     */
    override fun getPostById(postId: String, sessionId: Int): Single<Post> =
        postFeedService.getPostResult(postId)
            .firstOrError()
            .map { it.valueOrThrow() }
            .doOnSuccess { listenForUpdates(it.id) }

    override fun getShareLink(postId: String): Single<ShareLink> = postFeedService.getShareLinkResult(postId)

    override fun setPostLimit(limit: Int) {
        postLimit = limit
    }

    override fun setPostPage(page: Int) {
        postPage = page
    }

    /**
     * Changes the state of the matching post object itself, which the list state holds too; an
     * unknown id does nothing.
     */
    override fun setPostState(postId: String, state: Int) {
        currentPosts.find { it.id == postId }?.state = state
    }

    /**
     * Only the text and hashtags are sent. The response carries postId and requestCode so the
     * caller can match it to its request.
     */
    override fun updatePost(postId: String, upd: UpdatePostRequest, requestCode: Int): Observable<Either<BasicError, UpdatePostResponse>> =
        postsApi.editPost(postId, CreatePostRequestDto(content = upd.text, hashtagIds = upd.hashtags))
            .map { result -> result.mapRight { UpdatePostResponse(postId, requestCode) } }

    /**
     * Uploads the media files one after another, then creates the post; the new post is kept
     * ahead of the loaded lists and waits for its upload message.
     */
    override fun createPost(creator: PostRequestOptionsDto, postText: String, hashtags: List<Long>, shareLinks: String, uploadItems: List<UploadMediaFile>, pushType: PushType, group: Group): Observable<Either<BasicError, Post>> {
        val postGroup = PostGroup(group.key.orEmpty(), group.name)
        // concatMapSingle uploads one file at a time in list order and pairs each upload's key
        // with the file's type. toList waits for all of them, so one failed upload skips the
        // create request and reaches onErrorReturn. With no upload items the list is empty, and
        // the post is created with empty media lists.
        return Observable.fromIterable(uploadItems)
            .concatMapSingle { file -> uploadService.upload(file).map { key -> file.type to key } }
            .toList()
            .toObservable()
            .flatMap { uploaded ->
                fun keysOf(type: UploadMediaFileTypeDto) = uploaded.filter { it.first == type }.map { it.second }
                // keysOf picks the keys of one media type in upload order. For example, uploads of
                // image a, video b and image c give images [a, c] and videos [b]. An empty
                // shareLinks string is sent as null.
                postsApi.createPost(CreatePostRequestDto(
                    content = postText,
                    groupKey = group.key,
                    hashtagIds = hashtags,
                    externalLinkUrl = shareLinks.ifEmpty { null },
                    images = keysOf(UploadMediaFileTypeDto.IMAGE),
                    videos = keysOf(UploadMediaFileTypeDto.VIDEO),
                    gifIds = keysOf(UploadMediaFileTypeDto.GIF),
                    pushType = pushType.apiName,
                    subscriberOnly = creator.subscriberOnly
                ))
            }
            .flatMap { result ->
                result.fold(
                    { Observable.just<Either<BasicError, Post>>(Either.Failure(it)) },
                    { dto -> postFeedService.createPostFromDto(dto.post, postGroup).toObservable().map<Either<BasicError, Post>> { Either.Right(it) } }
                )
            }
            .doOnNext { result ->
                result.valueOrNull()?.let { post ->
                    postUploadTracker.addPost(post)
                    // Only a Right result is tracked; a failure passes through untouched.
                    postUploadTracker.registerForPostUploaded(post.id, postGroup.groupId)
                }
            }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }
    }

    /**
     * Only the post last fetched by id is listened to.
     */
    private fun listenForUpdates(postId: String) {
        // Disposing the previous subscription keeps a single listener alive. Errors are only
        // logged, so after one the update stream simply ends.
        postUpdates?.dispose()
        postUpdates = postUpdatesListener.updates(postId).subscribeBy(
            onError = { logError(PostRepositoryImpl::class, it, "PostRepositoryImpl#listenForUpdates") },
            onNext = { updateMessages.onNext(it) }
        )
    }
}
