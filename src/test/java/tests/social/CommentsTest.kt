package tests.social

import app.comment.*
import app.comment.mapper.CommentMapper
import app.comments.CommentListElement.*
import app.comments.CommentReport
import app.comments.CommentsElementsResponse
import app.media.MediaUploadCallback
import functional.Either
import functional.valueOrNull
import java.io.ByteArrayOutputStream
import org.joda.time.DateTime
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.AppTest
import testing.StandIns
import uk.co.valroro.disciple.core.kernel.model.value.MediaType
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.service.comments.dto.*
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileTypeDto

class CommentsTest : AppTest() {
    private val state = StandIns.backend.state
    private val postId = state.posts.values.first { it.content.startsWith("Thanks") }.id.toString()
    private val threadId = state.comments.values.first { it.postId.toString() == postId && it.replyToId == null }.id.toString()

    @Test
    fun repositoryPagesCommentsAndRepliesAndChangesAComment() {
        val repo = graph.commentRepository
        val first = next(repo.getComments(postId, "", "desc", "posts", 10)).valueOrNull()!!
        assertEquals(10, first.comments.size)
        assertEquals(first.comments.sortedByDescending { it.publishedAt }, first.comments)
        val rest = next(repo.nextPage(first.meta!!.next!!)).valueOrNull()!!
        assertEquals(first.meta!!.nextCount, rest.comments.size)
        assertTrue(rest.comments.none { it in first.comments })
        val replies = next(repo.getReplies("", threadId, "asc", 20)).valueOrNull()!!
        assertEquals(20, replies.comments.size)
        assertEquals(replies.meta!!.nextCount, next(repo.repliesNextPage(replies.meta!!.next!!)).valueOrNull()!!.comments.size)

        val made = next(repo.createComment(postId, "posts", "", CreateCommentRequestDto(content = "Loved it"))).valueOrNull()!!.comment
        val id = made.id.toString()
        assertEquals("Loved it", made.content)
        assertEquals("Edited", next(repo.editComment(id, CreateCommentRequestDto(content = "Edited"))).valueOrNull()!!.comment.content)
        assertTrue(next(repo.likeComment(id)).isRight())
        assertEquals(listOf(made.id), repo.getLikes("Comment", longArrayOf(made.id)).likes.map { it.likeableId })
        assertTrue(next(repo.getCommentsOfPost(id)).isRight())
        assertTrue(repo.getLikes("Comment", longArrayOf(made.id)).likes.isEmpty())
        assertEquals(made.id, next(repo.reportComment(ReportCommentRequestDto(id, "spam"))).valueOrNull()!!.report.reportableId)
        assertTrue(next(repo.deleteComment(id)).isRight())
        assertTrue(next(repo.getComment(id)) is Either.Failure)
    }

    @Test
    fun serviceKeepsThePostsCommentList() {
        val service = graph.commentsService as CommentsRepositoryImpl
        var shown: CommentsElementsResponse? = null
        service.observeElements().subscribe { shown = it }
        fun comment(id: String) = shown?.list.orEmpty().filterIsInstance<CommentElement>().firstOrNull { it.id == id }

        val made = next(service.loadComments(postId, CreateCommentRequest(content = "Great show"), true)).valueOrNull()!!.comment
        await { comment(made.id) }
        val list = shown!!.list
        val post = list[0] as PostElement
        val count = post.count
        assertEquals(list.map { it.order }.sorted(), list.map { it.order })
        assertEquals(made.id, list.last().id)

        // A reply reloads its thread, highlighted, right after the comment (CommentSubmitAction).
        val reply = next(service.postComment(postId, "Agreed", made.id, CreateCommentRequest(), emptyList(), Uploads())).valueOrNull()!!.comment
        await { shown!!.takeIf { it.highlightId == reply.id } }
        assertEquals(listOf(made.id, reply.id), shown!!.list.takeLast(2).map { it.id })
        assertTrue(comment(made.id)!!.allRepliesLoaded)
        assertEquals(false, service.observeLoading().blockingFirst())
        // More replies than loaded end with a loader; applying again replaces them.
        val more = CommentsElementsResponse(listOf(CommentElement(reply)), nextPage = "page-2", nextPageCount = 3)
        CommentSubmitAction(reply.id, service, made.id).invoke(more)
        CommentSubmitAction(reply.id, service, made.id).invoke(more.copy())
        assertEquals(listOf(made.id, reply.id, "NEXT_REPLIES_LOADER"), shown!!.list.takeLast(3).map { it.id })
        assertFalse(comment(made.id)!!.allRepliesLoaded)

        service.setLiked(made.id, true)
        await { comment(made.id)?.comment?.takeIf { it.liked && it.likesCount == 1 } }
        assertEquals(true, next(service.loadLikes(made.id, true)).valueOrNull()!!.liked)
        service.setLiked(made.id, false)
        await { comment(made.id)?.comment?.takeIf { !it.liked && it.likesCount == 0 } }
        assertEquals(true, next(service.loadLikes(made.id, false)).valueOrNull()!!.liked) // cached
        assertEquals(false, next(service.loadLikes(made.id, true)).valueOrNull()!!.liked)

        val report = next(service.reportComment(CommentReport("spam", reply.id, true))).valueOrNull()!!
        assertEquals("Comment" to reply.id.toLong(), report.report.reportableType to report.report.reportableId)
        await { shown!!.takeIf { s -> s.list.none { it.id == reply.id } } }

        assertEquals(made.id, next(service.deleteComment(made.id)).valueOrNull())
        await { shown!!.takeIf { comment(made.id) == null } }
        assertEquals(count - 1, post.count)
    }

    @Test
    fun mediaAreUploadedIntoTheComment() {
        val uploads = Uploads()
        val image = UploadMediaFileDto(UploadMediaFileTypeDto.IMAGE, "photo.png", ByteArrayOutputStream().apply { write(byteArrayOf(1, 2, 3)) }, null)
        val gif = UploadMediaFileDto(UploadMediaFileTypeDto.GIF, null, null, "standin0x0")
        val made = next(graph.commentsService.postComment(postId, "", "", CreateCommentRequest(), listOf(image, gif), uploads)).valueOrNull()!!
        assertEquals(listOf(image, gif), uploads.files)
        assertTrue(made.hasAttachment!!)
        assertEquals(1, made.comment.images.size)
        assertEquals(1, made.comment.gifs.size)
    }

    @Test
    fun failuresComeBackOnTheLeftOrOnError() {
        val service = graph.commentsService
        val errors = ArrayList<Throwable>()
        service.onError().subscribe { errors.add(it) }
        assertTrue(next(service.loadComments("404", CreateCommentRequest(content = "x"), false)) is Either.Failure)
        val blank = next(service.loadComments(postId, CreateCommentRequest(content = " "), false))
        assertTrue(blank is Either.Failure)
        assertTrue(next(service.deleteComment("404")) is Either.Failure)
        service.editComment(threadId, "Not mine")
        assertEquals(403, (await { errors.firstOrNull() } as HttpException).code())
    }

    @Test
    fun mappingDraftsAndReports() {
        val version = CommentImageVersionDto(baseUrl = "b")
        val dto = CommentDto(
            id = 7, author = CommentAuthorDto(id = 3), mediaType = "hologram", publishedAt = DateTime(5),
            gifs = listOf(CommentWallGifDto(CommentImageVersionsDto(9, mapOf("z" to version, "a" to version)))),
            videos = listOf(CommentVideoDto(4, CommentVideoVersionsDto(highQuality = CommentVideoVersionDto("v")))),
            sticker = StickerDto("s", png = CommentImageVersionsDto(1))
        )
        val comment = CommentMapper.toComment(dto)
        assertEquals("7", comment.id)
        assertEquals("", comment.author.displayName)
        assertEquals(Relationship.NO_RELATION, comment.author.relationship)
        assertEquals(MediaType.TEXT, comment.mediaType)
        assertEquals("0", comment.gifs[0].id)
        assertEquals(listOf("z", "a"), comment.gifs[0].versions.versions.keys.toList())
        assertEquals(0, comment.gifs[0].versions.versions.getValue("z").width)
        assertNull(comment.videos[0].versions.lowQuality)
        assertEquals("v", comment.videos[0].versions.highQuality!!.baseUrl)
        assertNull(comment.sticker!!.secondaryImage)

        val draft = CommentDraft().apply { addImage("i1"); addImage("i1"); setVideo("v1"); setVideo("v2"); setSticker("s"); setGiphy("g") }
        val request = draft.toRequest(CreateCommentRequest(content = "c", images = listOf("i0"), mediaType = "image", externalLinkUrl = "u"))
        assertEquals(listOf("i0", "i1", "i1"), request.images)
        assertEquals(listOf("v2"), request.videos)
        assertEquals(listOf("c", "image", "u", null), listOf(request.content, request.media_type, request.external_link_url, request.sticker_id))

        val report = ReportCommentMapper(ReportCommentResponseDto(ReportCommentDto(1, 2, "Comment", 7, "spam"))).valueOrNull()!!
        assertEquals(listOf(1L, 2L, "Comment", 7L, "spam"), listOf(report.id, report.authorId, report.reportableType, report.reportableId, report.reason))
        assertTrue(CommentResponseMapper(CommentResponseDto(dto)).valueOrNull()!!.liked)

        val late = CommentElement(comment)
        val early = CommentElement(CommentMapper.toComment(dto.copy(id = 8, publishedAt = DateTime(2))))
        val elements = listOf(LoadNextElements(1), late, LoadPreviousElements(1), early)
        assertEquals(listOf("PREV_LOADER", "8", "7", "NEXT_LOADER"), elements.sortedWith(KeyComparatorFirst()).map { it.id })
        assertEquals(listOf("PREV_LOADER", "8", "7", "NEXT_LOADER"), elements.sortedWith(KeyComparatorSecond()).map { it.id })
    }

    private class Uploads : MediaUploadCallback {
        val files = ArrayList<UploadMediaFileDto>()
        override fun onMediaUploaded(file: UploadMediaFileDto, key: String) { files.add(file) }
    }
}
