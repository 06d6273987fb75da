/*
 * Exercises comment handling at three levels: the comment repository's raw paging and edits, the
 * comments service that keeps an observable element list for one post, and the plain mapping,
 * draft and ordering helpers. The service tests subscribe to observeElements, keep the last
 * emission in a local and wait on it, because the list changes after each call rather than within
 * it. The post and thread used are picked from the backend's state by content, so every test here
 * depends on that data.
 */
package tests.social

import app.comment.*
import app.comment.mapper.CommentMapper
import app.comments.CommentListElement.*
import app.comments.*
import app.media.MediaUploadCallback
import java.io.ByteArrayOutputStream
import org.joda.time.DateTime
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.*
import uk.co.valroro.disciple.core.kernel.model.value.*
import uk.co.valroro.disciple.core.service.comments.dto.*
import uk.co.valroro.disciple.core.service.posts.dto.*

class CommentsTest : AppTest() {
    private val state = StandIns.backend.state
    // postId is the first post whose content starts with "Thanks", and threadId the first comment
    // on that post; if the state holds neither, first throws and the test class cannot be built.
    private val postId = state.posts.values.first { it.content.startsWith("Thanks") }.id.toString()
    private val threadId = state.comments.values.first { "${it.postId}" == postId }.id.toString()

    @Test
    fun repositoryPagesAndChangesComments() {
        val repo = graph.commentRepository
        val first = ok(repo.getComments(postId, "", "desc", "posts", 10))
        // first.meta!!.next!! needs a further page to exist, or the test fails with a
        // NullPointerException.
        val rest = ok(repo.nextPage(first.meta!!.next!!))
        assertEquals(first.comments.sortedByDescending { it.publishedAt }, first.comments)
        // The second page must hold the remaining count that the first page's meta reported,
        // capped at 10 (the last argument passed), and share no comment with the first page.
        assertEquals(minOf(first.meta!!.nextCount, 10), rest.comments.size)
        assertTrue(rest.comments.none { it in first.comments })
        val replies = ok(repo.getReplies("", threadId, "asc", 20))
        assertEquals(minOf(replies.meta!!.nextCount, 20), ok(repo.repliesNextPage(replies.meta!!.next!!)).comments.size)

        // The new comment's id drives the rest of this sequence: edit, like and unlike checked
        // through getLikes, report, then delete, after which fetching it must come back as a
        // failure.
        val id = ok(repo.createComment(postId, "posts", "", CreateCommentRequestDto(content = "Loved it"))).comment.id
        assertEquals("Edited", ok(repo.editComment("$id", CreateCommentRequestDto(content = "Edited"))).comment.content)
        ok(repo.likeComment("$id"))
        assertEquals(listOf(id), repo.getLikes("Comment", longArrayOf(id)).likes.map { it.likeableId })
        ok(repo.unlikeComment("$id"))
        assertTrue(repo.getLikes("Comment", longArrayOf(id)).likes.isEmpty())
        assertEquals(id, ok(repo.reportComment(ReportCommentRequestDto("$id", "spam"))).report.reportableId)
        ok(repo.deleteComment("$id"))
        assertTrue(fails(repo.getComment("$id")))
    }

    @Test
    fun serviceKeepsThePostsCommentList() {
        // Cast to the implementation so the test can read loadingSubject.
        val service = graph.commentsService as CommentsRepositoryImpl
        var shown: CommentsElementsResponse? = null
        // shown holds the latest emitted list; comment() gives null while nothing has been shown
        // yet or when the id is not in the list.
        service.observeElements().subscribe { shown = it }
        fun list() = shown!!.list
        fun comment(id: String) = shown?.list.orEmpty().filterIsInstance<CommentElement>().firstOrNull { it.id == id }

        val made = ok(service.addComment(postId, CreateCommentRequest(content = "Great show"), true)).comment
        await { comment(made.id) }
        // post is kept here and not read again, so the final count assertion needs the service to
        // change count on this same PostElement object.
        val post = list()[0] as PostElement
        val count = post.count
        // The elements must already be in ascending order of their order field, with the new
        // comment last.
        assertEquals(list().map { it.order }.sorted(), list().map { it.order })
        assertEquals(made.id, list().last().id)

        // A reply reloads its thread right after the comment, highlighted (CommentSubmitAction).
        val reply = ok(service.postComment(postId, "Agreed", made.id, CreateCommentRequest(), emptyList(), Uploads())).comment
        await { shown!!.takeIf { it.highlightId == reply.id } }
        assertEquals(listOf(made.id, reply.id), list().takeLast(2).map { it.id })
        assertTrue(comment(made.id)!!.allRepliesLoaded)
        assertFalse(service.loadingSubject.value!!)
        // With more replies a loader follows; applying again replaces the replies.
        val more = CommentsElementsResponse(listOf(CommentElement(reply)), nextPage = "page-2", nextPageCount = 3)
        // more reports 3 further replies behind "page-2"; that is what should make a
        // NEXT_REPLIES_LOADER follow the reply and mark the thread as not fully loaded.
        repeat(2) { CommentSubmitAction(reply.id, service, made.id).invoke(more.copy()) }
        assertEquals(listOf(made.id, reply.id, "NEXT_REPLIES_LOADER"), list().takeLast(3).map { it.id })
        assertFalse(comment(made.id)!!.allRepliesLoaded)

        // The comment starts with no likes, so each wait checks that the flag and the count move
        // together between 0 and 1.
        service.setLiked(made.id, true)
        await { comment(made.id)?.comment?.takeIf { it.liked && it.likesCount == 1 } }
        assertTrue(ok(service.loadLikes(made.id, true)).liked)
        service.setLiked(made.id, false)
        await { comment(made.id)?.comment?.takeIf { !it.liked && it.likesCount == 0 } }
        assertTrue(ok(service.loadLikes(made.id, false)).liked) // kept until forced
        assertFalse(ok(service.loadLikes(made.id, true)).liked)

        // The report must come back typed "Comment" with the reply's id as a number, and the
        // reported reply must then leave the shown list.
        val report = ok(service.reportComment(CommentReport("spam", reply.id, true))).report
        assertEquals("Comment" to reply.id.toLong(), report.reportableType to report.reportableId)
        await { shown!!.takeIf { comment(reply.id) == null } }

        // deleteComment gives back the deleted id; the comment then leaves the list, and the post
        // header's count drops by one.
        assertEquals(made.id, ok(service.deleteComment(made.id)))
        await { shown!!.takeIf { comment(made.id) == null } }
        assertEquals(count - 1, post.count)
    }

    // Two comments are written through the repository, bypassing the service; only refreshComments
    // brings them and the server's count into the list, and the later delete must count down from
    // that refreshed value.
    @Test
    fun aRefreshShowsTheServersCommentCount() {
        val service = graph.commentsService
        var shown: CommentsElementsResponse? = null
        service.observeElements().subscribe { shown = it }
        fun count() = (shown!!.list[0] as PostElement).count
        fun shows(content: String) = shown?.list.orEmpty().any { it is CommentElement && it.comment.content == content }

        val made = ok(service.addComment(postId, CreateCommentRequest(content = "First"), true)).comment
        await { shows("First").takeIf { it } }
        // Written elsewhere: the post the app holds does not know of them.
        for (content in listOf("Elsewhere", "Later")) ok(graph.commentRepository.createComment(postId, "posts", "", CreateCommentRequestDto(content = content)))
        // The expected count is read from the backend's state while holding the backend object's
        // monitor, after both direct writes have been answered.
        val onServer = synchronized(StandIns.backend) { state.comments.values.count { "${it.postId}" == postId } }
        service.refreshComments()
        await { shows("Later").takeIf { it } }
        assertEquals(onServer, count())
        ok(service.deleteComment(made.id))
        // The block yields null while "First" is still shown, so the wait lasts until it is gone.
        await { (!shows("First")).takeIf { it } }
        assertEquals(onServer - 1, count())
    }

    @Test
    fun mediaAreUploadedIntoTheComment() {
        val uploads = Uploads()
        // The image carries a file name and one byte of data, and the GIF only an id. postComment
        // must hand both to the upload callback in that order, and the result must carry one image
        // and one GIF.
        val image = UploadMediaFileDto(UploadMediaFileTypeDto.IMAGE, "photo.png", ByteArrayOutputStream().apply { write(1) }, null)
        val gif = UploadMediaFileDto(UploadMediaFileTypeDto.GIF, null, null, "standin0x0")
        val made = ok(graph.commentsService.postComment(postId, "", "", CreateCommentRequest(), listOf(image, gif), uploads))
        assertEquals(listOf(image, gif), uploads.files)
        assertEquals(listOf(true, 1, 1), listOf(made.hasAttachment, made.comment.images.size, made.comment.gifs.size))
    }

    @Test
    fun failuresComeBackOnTheLeftOrOnError() {
        val service = graph.commentsService
        val errors = ArrayList<Throwable>()
        service.onError().subscribe { errors.add(it) }
        // Unknown ids come back as failures. editComment returns nothing, so its 403 for threadId,
        // which this test expects not to be the user's own comment, can only be seen on the
        // onError stream.
        assertTrue(fails(service.addComment("404", CreateCommentRequest(content = "x"), false)))
        assertTrue(fails(service.deleteComment("404")))
        service.editComment(threadId, "Not mine")
        assertEquals(403, (await { errors.firstOrNull() } as HttpException).code())
    }

    @Test
    fun mappingDraftsAndOrder() {
        val version = CommentImageVersionDto(baseUrl = "b")
        val dto = CommentDto(7, author = CommentAuthorDto(3), mediaType = "hologram", publishedAt = DateTime(5),
            gifs = listOf(CommentWallGifDto(CommentImageVersionsDto(9, mapOf("z" to version, "a" to version)))))
        // Missing name, relationship and an unknown media type map to "", NO_RELATION and TEXT.
        // The GIF keeps its versions in the order given, with the asserted id "0" and width 0.
        val comment = CommentMapper.toComment(dto)
        assertEquals(listOf("", Relationship.NO_RELATION, MediaType.TEXT), comment.run { listOf(author.displayName, author.relationship, mediaType) })
        assertEquals(listOf("0", listOf("z", "a"), 0), comment.gifs[0].run { listOf(id, versions.versions.keys.toList(), versions.versions["z"]!!.width) })

        // addImage keeps duplicates and appends them after the request's own images, while
        // setVideo keeps only the last video. The request's content and link pass through
        // unchanged.
        val draft = CommentDraft().apply { addImage("i1"); addImage("i1"); setVideo("v1"); setVideo("v2") }
        val request = draft.toRequest(CreateCommentRequest("c", images = listOf("i0"), externalLinkUrl = "u"))
        assertEquals(listOf(listOf("i0", "i1", "i1"), listOf("v2"), "c", "u"), request.run { listOf(images, videos, content, external_link_url) })

        // Both comparators must put the previous-page loader first and the next-page loader last,
        // with the comments between them oldest first: id 8, published at 2, before id 7,
        // published at 5.
        val early = CommentElement(CommentMapper.toComment(dto.copy(id = 8, publishedAt = DateTime(2))))
        val elements = listOf(LoadNextElements(1), CommentElement(comment), LoadPreviousElements(1), early)
        for (order in listOf(CommentOrderComparator(), ReplyOrderComparator()))
            assertEquals(listOf("PREV_LOADER", "8", "7", "NEXT_LOADER"), elements.sortedWith(order).map { it.id })
    }

    // Records every file reported as uploaded, so the test can check what postComment sent.
    private class Uploads : MediaUploadCallback {
        val files = ArrayList<UploadMediaFileDto>()
        override fun onMediaUploaded(file: UploadMediaFileDto, key: String) { files.add(file) }
    }
}
