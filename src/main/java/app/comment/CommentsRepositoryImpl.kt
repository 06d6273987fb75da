/*
 * Keeps one post's comment list in memory and republishes it through elementsSubject after every
 * change, while comments by id sit in cache and like states in likes. Server calls run on the io
 * scheduler and switch to the main thread before the list is touched, and elements is reassigned
 * only in publish. The Observables returned to callers are cold and change the list in doOnNext
 * only once subscribed; the methods returning a Disposable subscribe at once. Hidden ids are kept
 * apart from the list, so hiding and unhiding only filter what is published.
 */
package app.comment

import app.comment.mapper.CommentMapper
import app.comment.mapper.RepliesV2Response
import app.comments.CommentListElement
import app.comments.CommentReport
import app.comments.CommentsElementsResponse
import app.comments.CommentsService
import app.items.CommentItemData
import app.media.MediaUploadCallback
import app.posts.Post2
import app.posts.PostFeedService
import comments.CommentRepository
import functional.ApiResultFactory
import functional.Either
import functional.mapRight
import functional.valueOrNull
import functional.valueOrThrow
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import upload.UploadService
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileTypeDto

/**
 * The comments of one post (the one last named by addComment or postComment), published as
 * CommentsElementsResponse: the post first, then its comments by time, each followed by the
 * replies loaded for it. List changes happen on the main thread; errors of the calls that return
 * a Disposable go to onError().
 */
class CommentsRepositoryImpl(
    private val commentRepository: CommentRepository,
    private val postFeedService: PostFeedService,
    private val uploadService: UploadService
) : CommentsService {

    /**
     * Starts as false so a subscriber gets a value at once. refreshComments sets it back to false
     * in doFinally, and loadReplies does so here only on error.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * A late subscriber receives the last published list; nothing is emitted before the first
     * publish.
     */
    private val elementsSubject: BehaviorSubject<CommentsElementsResponse> = BehaviorSubject.create()
    /**
     * Typed Any but read through onError, which passes on only Throwable values; an error raised
     * while nobody is subscribed is not replayed.
     */
    private val errorSubject: PublishSubject<Any> = PublishSubject.create()
    /**
     * Holds the reloads that onCommentCreated starts.
     */
    private val disposables = CompositeDisposable()

    /**
     * The post whose comments are listed; refreshComments does nothing while this is null.
     */
    private var postId: String? = null
    /**
     * The full list, hidden comments included, as last given to publish.
     */
    private var elements = CommentsElementsResponse(emptyList())
    /**
     * Comments by id, filled by every load, creation and save; removeLike can adjust only a
     * comment found here.
     */
    private val cache = HashMap<String, Comment>()
    private val hiddenIds = HashSet<String>()
    /**
     * Like state by comment id; loadLikes answers from here unless forced, and invalidateCache
     * drops the entry.
     */
    private val likes = HashMap<String, CommentLikesResponse>()

    /**
     * Creates the comment of request on the post; with forceRefresh the comments are then loaded
     * again, otherwise the new comment is added to the list.
     */
    override fun addComment(postId: String, request: CreateCommentRequest, forceRefresh: Boolean): Observable<Either<BasicError, CreateCommentResponseV2>> {
        // postId is set when the method is called, before the returned Observable is subscribed.
        this.postId = postId
        // An empty replyToId makes this a comment on the post. fromCallable defers the mapping
        // until subscription, so a mapping error also reaches the caller as a Left.
        return createComment(postId, "", Observable.fromCallable { CommentMapper.toCreateCommentRequest(request) }, false, forceRefresh)
    }

    /**
     * Uploads the media one by one, then creates the comment with their keys; replyToId is the comment
     * replied to, empty for a comment on the post.
     */
    override fun postComment(postId: String, content: String, replyToId: String, request: CreateCommentRequest, mediaList: List<UploadMediaFile>, callback: MediaUploadCallback): Observable<Either<BasicError, CreateCommentResponseV2>> {
        this.postId = postId
        // Filled by addToDraft as each upload succeeds.
        val draft = CommentDraft()
        // The draft leaves GIFs out of its request, so their ids are added to gif_ids here.
        val gifIds = ArrayList(request.gif_ids)
        // concatMapSingle uploads one file at a time, in list order, and toList waits for all of
        // them, so the request is built only after the last key. An upload error ends the chain,
        // and createComment turns it into a Left. With no media, toList emits an empty list and
        // the request is built at once.
        val requestDto = Observable.fromIterable(mediaList)
            .concatMapSingle { file ->
                uploadService.upload(file).doOnSuccess { key ->
                    addToDraft(draft, file, key)
                    // The membership check keeps a GIF key from being listed twice, for example
                    // when request.gif_ids already holds it.
                    if (file.type == UploadMediaFileTypeDto.GIF && key !in gifIds) gifIds.add(key)
                    callback.onMediaUploaded(file, key)
                }
            }
            .toList()
            .map { draft.toRequest(request.copy(content = content, gif_ids = gifIds)) }
            .toObservable()
        // hasAttachment is true only when media were given.
        return createComment(postId, replyToId, requestDto, mediaList.isNotEmpty(), false)
    }

    private fun addToDraft(draft: CommentDraft, file: UploadMediaFile, key: String) {
        when (file.type) {
            UploadMediaFileTypeDto.IMAGE -> draft.addImage(key)
            UploadMediaFileTypeDto.VIDEO -> draft.setVideo(key)
            UploadMediaFileTypeDto.GIF -> draft.setGiphy(key)
        }
    }

    /**
     * Left results from the server, and any error on the way (upload, mapping or request), reach
     * the caller as a Left. Only a Right updates the list, on the main thread, through doOnNext.
     */
    private fun createComment(postId: String, replyToId: String, requestDto: Observable<CreateCommentRequestDto>, hasAttachment: Boolean, forceRefresh: Boolean): Observable<Either<BasicError, CreateCommentResponseV2>> {
        return requestDto
            .flatMap { commentRepository.createComment(postId, COMMENTED_TYPE, replyToId, it) }
            .onErrorResumeNext(Function<Throwable, ObservableSource<out Either<BasicError, CreateCommentResponseDto>>> {
                // The error is converted by ApiResultFactory.errorFrom and handed to
                // ErrorToLeftMapper, whose source stands in for the failed stream, so the caller
                // gets an Either instead of onError.
                ErrorToLeftMapper(ApiResultFactory.errorFrom(it))
            })
            .flatMap<Either<BasicError, CreateCommentResponseV2>> { result ->
                result.fold(ErrorToLeftPassthrough) { dto ->
                    Observable.just(Either.Right(toCreateResponse(dto, replyToId, hasAttachment)))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result -> result.valueOrNull()?.let { onCommentCreated(it.comment, replyToId, forceRefresh) } }
    }

    /**
     * replyOwnerCommentId ties a reply to its thread, so applyRepliesState drops it when the
     * thread reloads. The numeric id is -1 for a comment on the post, because "" and any
     * non-numeric id fail toLongOrNull, while "57" gives 57.
     */
    private fun toCreateResponse(dto: CreateCommentResponseDto, replyToId: String, hasAttachment: Boolean): CreateCommentResponseV2 {
        val comment = CommentMapper.toComment(dto.comment)
        if (replyToId.isNotEmpty()) comment.replyOwnerCommentId = replyToId
        return CreateCommentResponseV2(comment, replyToId.toLongOrNull() ?: -1L, hasAttachment)
    }

    /**
     * A new reply reloads its thread with the reply highlighted; a new comment on the post is added
     * at the end, or the list is loaded again.
     */
    private fun onCommentCreated(comment: Comment, replyToId: String, forceRefresh: Boolean) {
        // Cached first, so later likes and saves find it whichever branch follows.
        cache[comment.id] = comment
        when {
            // Passing the new id as highlightId marks the reply once its thread is reloaded.
            replyToId.isNotEmpty() -> disposables.add(loadReplies(replyToId, comment.id))
            forceRefresh -> disposables.add(refreshComments())
            else -> publish(elements.copy(list = elements.list + CommentListElement.CommentElement(comment), highlightId = comment.id))
        }
    }

    override fun setCommentHidden(id: String, hidden: Boolean) {
        // Republishing the unchanged full list is enough, because publish applies hiddenIds.
        if (hidden) hiddenIds.add(id) else hiddenIds.remove(id)
        publish(elements)
    }

    /**
     * valueOrThrow turns a Left into an error, which goes to errorSubject and leaves the list
     * unchanged.
     */
    override fun editComment(id: String, content: String): Disposable {
        return commentRepository.editComment(id, CreateCommentRequestDto(content = content))
            .map { CommentMapper.toComment(it.valueOrThrow().comment) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saveComment(it) }, ErrorForwarderK(errorSubject))
    }

    /**
     * On success the comment leaves the list and the post counts one comment less.
     */
    override fun deleteComment(id: String): Observable<Either<BasicError, String>> {
        // A Right is replaced by the deleted id; a Left passes on untouched and leaves the list as
        // it is.
        return commentRepository.deleteComment(id)
            .map { result -> result.mapRight { id } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result -> if (result.isRight()) removeComment(id) }
    }

    private fun removeComment(id: String) {
        cache.remove(id)
        // Each post element's count is lowered in place, on the existing object.
        elements.list.filterIsInstance<CommentListElement.PostElement>().forEach { it.decreaseCount(1) }
        // Only the element with this id leaves the list; replies listed under it keep their own
        // ids and stay.
        publish(elements.copy(list = elements.list.filterNot { it.id == id }))
    }

    override fun invalidateCache(id: String) {
        // Only the two maps are cleared; the listed element and the published list stay as they
        // are.
        cache.remove(id)
        likes.remove(id)
    }

    /**
     * Loads the post and its first page of comments again.
     */
    override fun refreshComments(): Disposable {
        // With no post set, an already disposed Disposable is returned and nothing is loaded.
        val postId = postId ?: return Disposables.disposed()
        loadingSubject.onNext(true)
        // The server's post follows the cached one; the cached one stays only when the server's fails.
        val post = postFeedService.getPostResult(postId).map { listOfNotNull(it.valueOrNull()) }
            .reduce { cached, fresh -> fresh.ifEmpty { cached } }.toObservable()
        // Fetches the first page of PAGE_SIZE comments in descending order; a Left becomes an
        // error for onError.
        val comments = commentRepository.getComments(postId, "", SORT_DESC, COMMENTED_TYPE, PAGE_SIZE).map { it.valueOrThrow() }
        // zip waits for both the reduced post and the comments, then builds the list. toElements
        // runs on the io thread, before the switch to the main thread.
        return Observable.zip(post, comments, io.reactivex.functions.BiFunction { posts: List<Post2>, dto: CommentsResponseDto -> toElements(posts, dto) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingSubject.onNext(false) }
            .subscribe({ publish(it) }, ErrorForwarderI(errorSubject))
    }

    /**
     * Comments are cached as they are mapped, then the post element and the comments are ordered
     * by CommentOrderComparator. The server's next link and count become prevPage and
     * previousPageCount; with no meta, prevPage is null and the count is 0.
     */
    private fun toElements(posts: List<Post2>, dto: CommentsResponseDto): CommentsElementsResponse {
        val comments = dto.comments.map { CommentMapper.toComment(it) }
        comments.forEach { cache[it.id] = it }
        val list = posts.map { CommentListElement.PostElement(it) } + comments.map { CommentListElement.CommentElement(it) }
        return CommentsElementsResponse(
            list = list.sortedWith(CommentOrderComparator()),
            prevPage = dto.meta?.next,
            previousPageCount = dto.meta?.nextCount ?: 0
        )
    }

    /**
     * The comment is fetched again after the like and comes back marked liked.
     */
    override fun likeComment(commentId: String, postId: String): Disposable {
        // A Left from either call becomes an error through valueOrThrow. The refetched comment
        // replaces the listed one through saveComment.
        return commentRepository.likeComment(commentId)
            .flatMap { it.valueOrThrow(); commentRepository.getComment(commentId) }
            .map { CommentResponseMapper(it.valueOrThrow()).valueOrThrow() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saveComment(it) }, ErrorForwarderM(errorSubject))
    }

    /**
     * Without force, a cached entry answers at once. A comment counts as liked when any returned
     * like has a likeableId equal to id as text: id "42" with a like for 42 gives true, and with
     * none gives false. toLong runs inside fromCallable, so a non-numeric id ends as a Left from
     * onErrorReturn. Only Right results are cached.
     */
    override fun loadLikes(id: String, force: Boolean): Observable<Either<BasicError, CommentLikesResponse>> {
        if (!force) likes[id]?.let { return Observable.just(Either.Right(it)) }
        return Observable.fromCallable { commentRepository.getLikes(LIKEABLE_TYPE, longArrayOf(id.toLong())) }
            .map<Either<BasicError, CommentLikesResponse>> { dto ->
                Either.Right(CommentLikesResponse(id, dto.likes.any { it.likeableId.toString() == id }))
            }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result -> result.valueOrNull()?.let { likes[id] = it } }
    }

    /**
     * Caches the comment and puts it in place of the listed comment with its id.
     */
    override fun saveComment(comment: Comment) {
        // Every other element is kept as it is. When the comment isn't listed, only the cache
        // changes, though the list is still republished.
        cache[comment.id] = comment
        publish(elements.copy(list = elements.list.map {
            if (it is CommentListElement.CommentElement && it.id == comment.id) it.copy(comment = comment) else it
        }))
    }

    /**
     * The like is taken off on the server (the DELETE like call behind unlikeComment), then
     * off the listed comment.
     */
    override fun removeLike(id: String): Disposable {
        // A Left becomes an error for onError.
        return commentRepository.unlikeComment(id)
            .map { it.valueOrThrow() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a cached comment is updated; one missing from cache leaves the list as it
                // is.
                cache[id]?.let { comment ->
                    comment.liked = false
                    // The count never drops below zero: 0 stays 0, and 3 becomes 2.
                    comment.likesCount = maxOf(0, comment.likesCount - 1)
                    saveComment(comment)
                }
            }, ErrorForwarderO(errorSubject))
    }

    override fun observeLoading(): Observable<Boolean> = loadingSubject

    /**
     * Loads again the replies of the thread last shown.
     */
    override fun refreshReplies(): Disposable {
        // With no thread shown, an already disposed Disposable is returned.
        val threadId = elements.fetchRepliesFor ?: return Disposables.disposed()
        return loadReplies(threadId, elements.highlightId ?: "")
    }

    /**
     * Always fetches the first page, with no page url, of REPLIES_PAGE_SIZE replies in ascending
     * order. CommentSubmitAction receives the result along with highlightId and threadId.
     */
    private fun loadReplies(threadId: String, highlightId: String): Disposable {
        loadingSubject.onNext(true)
        return commentRepository.getReplies("", threadId, SORT_ASC, REPLIES_PAGE_SIZE)
            .map { toRepliesElements(threadId, toReplies(threadId, it.valueOrThrow())) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { loadingSubject.onNext(false) }
            .subscribe(CommentSubmitAction(highlightId, this, threadId), ErrorForwarderQ(errorSubject))
    }

    private fun toReplies(threadId: String, dto: CommentRepliesResponseDto): RepliesV2Response {
        // Each reply gets its thread id as replyOwnerCommentId, which isReplyOf relies on.
        val replies = dto.comments.map { CommentMapper.toComment(it).apply { replyOwnerCommentId = threadId } }
        return RepliesV2Response(replies, dto.meta?.next, dto.meta?.nextCount ?: 0)
    }

    private fun toRepliesElements(threadId: String, replies: RepliesV2Response): CommentsElementsResponse {
        replies.replies.forEach { cache[it.id] = it }
        return CommentsElementsResponse(
            list = replies.replies.map { CommentListElement.CommentElement(it) }.sortedWith(ReplyOrderComparator()),
            nextPage = replies.nextPage,
            nextPageCount = replies.nextPageCount,
            fetchRepliesFor = threadId
        )
    }

    /**
     * Puts the loaded replies right after their thread's comment, in place of those listed before,
     * with a loader for the rest when there are more.
     */
    fun applyRepliesState(threadId: String, replies: CommentsElementsResponse) {
        // Builds a fresh list in one pass over the current one. For example, [post, C1, R1 of C1,
        // loader of C1, C2] with replies [R1, R2], nextPage "p2" and count 3 becomes [post, C1,
        // R1, R2, loader(3, "p2", C1), C2]. If threadId isn't listed, its old replies are dropped
        // and none are added.
        val list = ArrayList<CommentListElement>()
        for (element in elements.list) {
            // Replies and the loader of this thread from an earlier load are skipped, so a reload
            // never duplicates them.
            if (isReplyOf(element, threadId)) continue
            list.add(element)
            if (element is CommentListElement.CommentElement && element.id == threadId) {
                val nextPage = replies.nextPage
                // These fields are set on the existing element object, not on a copy.
                element.allRepliesLoaded = nextPage == null
                element.nextPageRepliesCount = replies.nextPageCount
                element.comment.replies = CommentReplies(replies.list.filterIsInstance<CommentListElement.CommentElement>().map { it.comment }, nextPage)
                list.addAll(replies.list)
                if (nextPage != null) list.add(CommentListElement.LoadNextReplies(replies.nextPageCount, nextPage, threadId))
            }
        }
        // highlightId comes from replies, and fetchRepliesFor records the thread for
        // refreshReplies.
        publish(elements.copy(list = list, highlightId = replies.highlightId, fetchRepliesFor = threadId))
    }

    private fun isReplyOf(element: CommentListElement, threadId: String): Boolean =
        (element is CommentListElement.CommentElement && element.comment.replyOwnerCommentId == threadId) ||
            (element is CommentListElement.LoadNextReplies && element.commentId == threadId)

    /**
     * Only the cache changes; the list is not republished.
     */
    override fun cacheComment(comment: Comment) {
        cache[comment.id] = comment
    }

    /**
     * A like sends postId, or "" when none is set.
     */
    override fun setLiked(id: String, liked: Boolean): Disposable =
        if (liked) likeComment(id, postId ?: "") else removeLike(id)

    override fun onError(): Observable<Throwable> = errorSubject.ofType(Throwable::class.java)

    override fun observeElements(): Observable<CommentsElementsResponse> = elementsSubject

    /**
     * Hides the comment from this list only; nothing is sent to the server.
     */
    override fun hideComment(commentId: String, postId: String): Disposable {
        setCommentHidden(commentId, true)
        return Disposables.disposed()
    }

    /**
     * A highlighted comment that has been read is no longer highlighted.
     */
    override fun markAsRead(id: String): Disposable {
        // Any other id leaves the list unpublished.
        if (elements.highlightId == id) publish(elements.copy(highlightId = null))
        return Disposables.disposed()
    }

    /**
     * A flagged comment is hidden from the list once the report is accepted.
     */
    override fun reportComment(report: CommentReport): Observable<Either<BasicError, CommentItemData>> {
        // A Left passes through unchanged. A Right is mapped by ReportCommentMapper and paired
        // with the reported comment's id.
        return commentRepository.reportComment(ReportCommentRequestDto(report.commentId, report.reason))
            .map { result -> result.fold({ Either.Left(it) }, ReportCommentMapper) }
            .map { result -> result.mapRight { CommentItemData(report.commentId, it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result -> if (result.isRight() && report.flagged) setCommentHidden(report.commentId, true) }
    }

    /**
     * Keeps the whole list and publishes it without the hidden comments.
     */
    private fun publish(response: CommentsElementsResponse) {
        // The full list is kept, so a later unhide can bring a comment back.
        elements = response
        elementsSubject.onNext(response.copy(list = response.list.filterNot { it.id in hiddenIds }))
    }

    /**
     * Values sent to the comments API: the commented and likeable resource types, the two sort
     * orders, and page sizes of 10 comments and 20 replies.
     */
    companion object {
        private const val COMMENTED_TYPE = "posts"
        private const val LIKEABLE_TYPE = "Comment"
        private const val SORT_DESC = "desc"
        private const val SORT_ASC = "asc"
        private const val PAGE_SIZE = 10
        private const val REPLIES_PAGE_SIZE = 20
    }
}
