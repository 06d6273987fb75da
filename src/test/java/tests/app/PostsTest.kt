/*
 * Exercises posts end to end against StandIns.backend: the raw postsApi, the feed service, post
 * creation with uploads, the upload and update notices on the messaging channels, deletion rights,
 * the local post tracker and video lookup. createPost waits for startup, fetches the general group
 * and creates a post through postRepository, unwrapping the Either so a failure throws inside the
 * test. Some tests change StandIns.backend.processingDelayMillis to control when the server
 * finishes a post, and put it back in finally, because StandIns is started once and shared by
 * every test.
 */
package tests.app

import app.groups.PostGroup
import app.listmanager.ListState
import app.posts.*
import app.push.PushType
import backend.*
import functional.*
import java.io.ByteArrayOutputStream
import okhttp3.OkHttpClient
import org.junit.Assert.*
import org.junit.Test
import testing.*
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.*
import uk.co.valroro.disciple.core.repository.video.VideoRepository
import uk.co.valroro.disciple.core.repository.video.model.entity.*
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat.*
import uk.co.valroro.disciple.core.service.posts.dto.*

class PostsTest : AppTest() {

    // The file's three bytes are held in memory, so no file on disk is needed for the upload.
    private fun file(type: UploadMediaFileTypeDto, name: String) =
        UploadMediaFile(type, name, ByteArrayOutputStream().apply { write(byteArrayOf(1, 2, 3)) }, null)

    private fun createPost(text: String, vararg files: UploadMediaFile): Post2 {
        await { graph.startupRepository.startUpOrNull() }
        val group = graph.groupsRepository.fetchGroup("general").blockingGet()
        return graph.postRepository.createPost(PostRequestOptionsDto(), text, emptyList(), "", files.toList(), PushType.NONE, group)
            .blockingFirst().valueOrThrow()
    }

    @Test
    fun postsApiReadsPostsAndTogglesNotificationBlocks() {
        val api = graph.postsApi
        // The first post of one feed serves as an id the server surely holds.
        val id = api.getOneFeed().blockingFirst().posts!!.first().id.toString()
        assertEquals(id, api.getPost(id).blockingFirst().valueOrThrow().post.id.toString())
        // An id the server does not hold comes back as a Failure with 404 rather than as an
        // exception.
        assertEquals(404, (api.getPost("999999").blockingFirst() as Either.Failure).error.errorCode)
        api.createPostNotificationBlock(id).blockingFirst().valueOrThrow()
        assertNotNull(api.getPostNotificationBlock(id).blockingFirst().valueOrThrow().id)
        api.deletePostNotificationBlock(id).blockingFirst().valueOrThrow()
        // After the delete the GET still succeeds, but the block it returns has a null id.
        assertNull(api.getPostNotificationBlock(id).blockingFirst().valueOrThrow().id)
    }

    @Test
    fun feedServiceFillsTheListAndReportsAWallItCannotRead() {
        val feed = graph.postFeedService
        var state: ListState<Post2>? = null
        val errors = ArrayList<BasicError>()
        feed.feedPosts.subscribe { state = it }
        feed.feedError.subscribe { errors.add(it) }
        feed.getWallPosts("general", "recent_posts", null, 10)
        val posts = await { state?.items?.takeIf { it.isNotEmpty() } }
        // Every item belongs to the group asked for, and postsCache holds the very same instance.
        assertTrue(posts.all { it.group.groupId == "general" })
        assertSame(posts[0], graph.postsCache.get(posts[0].id))
        feed.getWallPosts("backstage", "recent_posts", null, 10)
        // A group the user cannot read gives 403 on feedError.
        assertEquals(403, await { errors.firstOrNull() }.errorCode)
        // The state turns Failed but keeps the items already loaded.
        assertTrue(state is ListState.Failed && state!!.items == posts)
    }

    @Test
    fun newPostIsUploadedAnnouncedOnceAndLeadsTheFeed() {
        val messages = java.util.Vector<String>()
        graph.postRepository.postMessage.subscribe { messages.add(it) }
        // One image file gives one image on the created post.
        val post = createPost("Rehearsal tonight", file(UploadMediaFileTypeDto.IMAGE, "photo.png"))
        assertEquals(1, post.images.size)
        // A post message naming the new post's id arrives.
        assertTrue(await { messages.firstOrNull() }.contains(post.id))
        var state: ListState<Post2>? = null
        graph.postRepository.postsFeed.subscribe { state = it }
        graph.postRepository.loadPosts("general", SortType.RECENT, null, 10, 10)
        // The new post leads the recent feed of its group.
        assertEquals(post.id, await { state?.items?.firstOrNull() }.id)
        // Loading the feed sends no second notice: the post is announced exactly once.
        assertEquals(1, messages.count { it.contains(post.id) })
    }

    @Test
    fun postsCreatedBeforeEitherIsProcessedAreBothAnnounced() {
        val messages = java.util.Vector<String>()
        graph.postRepository.postMessage.subscribe { messages.add(it) }
        val delay = StandIns.backend.processingDelayMillis
        // A 3 s delay makes sure the second post is created before the first is processed; both
        // must still get a notice with their own post id.
        StandIns.backend.processingDelayMillis = 3000
        val posts = try { listOf(createPost("Doors at seven"), createPost("Support act")) } finally { StandIns.backend.processingDelayMillis = delay }
        for (post in posts) await { messages.firstOrNull { "\"post_id\":${post.id}}" in it } }
    }

    @Test
    fun uploadAndUpdateNoticesReachTheirOwnListenersInEitherOrder() {
        val messages = java.util.Vector<String>()
        graph.postRepository.postMessage.subscribe { messages.add(it) }
        // Keeps only notices about the given post and reads each one's type from its JSON text.
        fun notices(post: Post2) = messages.filter { "\"post_id\":${post.id}}" in it }.map { it.substringAfter("\"type\":\"").substringBefore('"') }
        fun openAndEdit(post: Post2, uploadedFirst: Boolean) {
            graph.postRepository.getPostById(post.id, 0).blockingGet()
            // With uploadedFirst, the upload notice is awaited before subscribing and editing, so
            // it comes first.
            if (uploadedFirst) await { notices(post).firstOrNull() }
            // The subscription is steady once a probe on the channel arrives (sent again each second).
            var tick = 0
            val probe = "{\"probe\":\"${post.id}\"}"
            await { if (tick++ % 100 == 0) StandIns.pubnub.publish(BackendStandIn.SUB_KEY, "standin.post_updates.${post.id}", probe); messages.firstOrNull { it == probe } }
            // The edit is made only after the probe came back, so its post_updated notice cannot
            // be missed.
            graph.postRepository.updatePost(post.id, UpdatePostRequest("Edited", emptyList()), 1).blockingFirst().valueOrThrow()
        }
        val uploaded = createPost("Soundcheck at six")
        openAndEdit(uploaded, uploadedFirst = true)
        assertEquals(listOf("post_uploaded", "post_updated"), await { notices(uploaded).takeIf { it.size == 2 } })

        // Processed slowly: the edit comes before the upload notice.
        val delay = StandIns.backend.processingDelayMillis
        // With a 4 s delay the edit is made before processing ends, so post_updated comes ahead of
        // post_uploaded, and both still reach their listeners.
        StandIns.backend.processingDelayMillis = 4000
        val edited = try { createPost("Encore list") } finally { StandIns.backend.processingDelayMillis = delay }
        openAndEdit(edited, uploadedFirst = false)
        assertEquals(listOf("post_updated", "post_uploaded"), await { notices(edited).takeIf { it.size == 2 } })
    }

    @Test
    fun onlyTheAuthorDeletesAPost() {
        val api = graph.postsApi
        val own = createPost("Wrong venue")
        // A general post by another author, read from the backend state under its lock.
        val others = synchronized(StandIns.backend) { StandIns.backend.state.posts.values.first { it.authorId != BackendState.USER && it.groupKey == "general" }.id.toString() }
        // Deleting another author's post gives 403 and leaves it in the feed.
        assertEquals(403, api.deletePost(others).blockingFirst().valueOrThrow().code())
        // Deleting one's own post gives 200 and removes it from the feed.
        assertEquals(200, api.deletePost(own.id).blockingFirst().valueOrThrow().code())
        val feed = api.getOneFeed().blockingFirst().posts!!.map { it.id.toString() }
        assertTrue(others in feed && own.id !in feed)
    }

    @Test
    fun trackerKeepsLocalPostsAheadUntilTheServerHasThemAndAnnouncesOnce() {
        await { graph.startupRepository.startUpOrNull() }
        val ready = ArrayList<Pair<String, String>>()
        // Built directly, with a callback that records each message and group pair in ready.
        val tracker = PostUploadedRepositoryV2Impl(graph.messagingService, graph.appRepository) { m, g -> ready.add(m to g) }
        val feed = graph.postsApi.getOneFeed().blockingFirst().posts!!.map {
            graph.postFeedService.createPostFromDto(it, PostGroup(it.group!!.key!!, null)).blockingGet()
        }
        val local = feed[0].copy(id = "local-1")
        tracker.addPost(local)
        // A second addPost with the same id adds nothing, and the first version is kept ahead of
        // the feed.
        tracker.addPost(local.copy(content = "again"))
        assertEquals(listOf(local) + feed, tracker.prependAllPosts(feed))
        // With no local post in that group, the list comes back unchanged.
        assertEquals(feed, tracker.prependPostsByGroup("no-such-group", feed))
        assertEquals(local, tracker.prependPostsByAuthor(local.author.id, emptyList()).single())
        // A list that already holds the local id gets no second copy, and from then on the local
        // post is no longer prepended to any list.
        assertEquals(listOf(local), tracker.prependAllPosts(listOf(local)))
        assertEquals(feed, tracker.prependAllPosts(feed))

        tracker.registerForPostUploaded("77", "general")
        tracker.onPostUploaded("standin.posts.76", "other")
        tracker.onPostUploaded("standin.posts.77", "done")
        tracker.onPostUploaded("standin.posts.77", "done")
        // Only the registered post's channel counts, and only once: 76 is ignored, the second 77
        // adds nothing, and the callback gets the message with the group given at registration.
        assertEquals(listOf("done" to "general"), ready)
    }

    @Test
    fun videoIdResolvesThroughTheRedirectAndUrlsHaveFormats() {
        val post = createPost("Clip", file(UploadMediaFileTypeDto.VIDEO, "clip.mp4"))
        val video = post.videos.single()
        // The repository uses the app's Retrofit and its OkHttpClient, so the redirect is followed
        // by that client.
        val repository = VideoRepository(VideoRepository.ApiFactory(graph.retrofit, graph.retrofit.callFactory() as OkHttpClient))
        val resolved = repository.fetchVideo(video.id.toLong()).blockingGet()
        // The video id resolves to the uploaded file's URI, an mp4 address, so the format is
        // RemoteMp4.
        assertEquals(video.uri.toString(), resolved.url)
        assertEquals(RemoteMp4, resolved.videoFormat)
        // An id the server does not know surfaces as retrofit2.HttpException from blockingGet.
        assertTrue(runCatching { repository.fetchVideo(424242).blockingGet() }.exceptionOrNull() is retrofit2.HttpException)

        // The format comes from the path: .m3u8 gives RemoteHls even with a query, a local .mp4
        // path gives LocalMp4, and .mov gives Unknown.
        assertEquals(RemoteHls, Video.getVideoFormat("https://cdn.example.org/live/index.m3u8?token=1"))
        assertEquals(LocalMp4, Video.getVideoFormat("/sdcard/DCIM/clip.mp4"))
        assertEquals(Unknown, Video.getVideoFormat("https://example.org/clip.mov"))
        assertEquals(0, VideoChain.videosFromUrl(null).count())
        // A null URL gives an empty chain; a chain of UrlVideo exposes the numeric ids as strings.
        assertEquals(listOf("1", "2"), VideoChain(UrlVideo(1, "a.mp4"), UrlVideo(2, "b.m3u8")).map { it.id })
    }
}
