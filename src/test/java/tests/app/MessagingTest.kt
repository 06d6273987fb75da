package tests.app

import account.notifications.AccountNotificationsRepositoryImpl
import app.livestream.chat.LiveStreamChatViewModel
import backend.BackendStandIn.Companion.SUB_KEY
import chatmodel.*
import chatmodel.ChatConnectionStatus.*
import functional.Either
import java.time.Instant
import java.util.*
import org.junit.Assert.*
import org.junit.*
import testing.*

class MessagingTest : AppTest() {

    private val received = Vector<Pair<String, String>>()

    @Before
    fun started() {
        await { graph.startupRepository.startUpOrNull() }
        graph.messagingService.messages.subscribe { received.add(it) }
    }

    /** Publishes, again each second while the subscription may be starting, until probe gives a value. */
    private fun <T : Any> publishUntil(publish: () -> Any, probe: () -> T?): T {
        var tick = 0
        return await { if (tick++ % 100 == 0) publish(); probe() }
    }

    private fun send(channel: String, json: String) = { StandIns.pubnub.publish(SUB_KEY, channel, json) }

    private fun occupancy(channel: String): Int {
        var result: Either<*, Int>? = null
        graph.messagingService.checkOccupancy(channel).subscribe { result = it }
        return (await { result } as Either.Right).value
    }

    @Test
    fun subscribesPublishesReceivesCountsOccupancyLeavesAndReconnects() {
        val service = graph.messagingService
        val (kept, left) = List(2) { "standin.test." + UUID.randomUUID() }
        service.subscribe(kept)
        service.subscribe(left)
        assertEquals("{\"n\":1}", publishUntil({ service.publish(left, mapOf("n" to 1)) }) {
            received.firstOrNull { it.first == left }?.second
        })
        assertEquals(1, occupancy(left))
        service.unsubscribe(left)
        await { occupancy(left).takeIf { it == 0 } }
        service.reconnect()
        received.clear()
        publishUntil(send(kept, "{}")) { received.firstOrNull { it.first == kept } }
        assertEquals(0, occupancy(left))
    }

    @Test
    fun userUpdatesGiveCountsAndMessagesAndMarkingAGroupReadClearsIt() {
        val repo = graph.accountNotificationsRepository
        val channel = "standin.users.1.updates"
        val counts = """{"type":"notification_counts","object":{"unread_messages_count":1,"friend_requests_count":0,
            "unread_posts_count":5,"unread_posts_counts":{"general":2,"vinyl":3},"new_activities_count":0,"total_notifications_count":6}}"""
        assertEquals(5, publishUntil(send(channel, counts)) { repo.getNotificationsStream().value }.unreadPostsCount)
        repo.markUnreadPostsRead("general")
        val read = repo.getNotificationsStream().value!!
        assertEquals(mapOf("general" to 0, "vinyl" to 3) to 3, read.unreadPostsCounts to read.unreadPostsCount)
        assertEquals(6, read.totalNotificationsCount)

        val message = """{"type":"message","object":{"id":"m1","conversation_id":"c1","content":"Hi"}}"""
        assertEquals("Hi", publishUntil(send(channel, message)) { repo.getMessagesStream().value }.content)
        (repo as AccountNotificationsRepositoryImpl).onPubNubMessage("standin.other", counts.replace("5", "9"))
        assertSame(read, repo.getNotificationsStream().value)

        assertFalse(repo.hasDeepLink())
        val link = graph.deepLinkArgumentsFactory.create("/posts/42", false)
        repo.postDeepLink(link)
        assertTrue(repo.hasDeepLink())
        assertSame(link, repo.getDeepLinkStream().value)
    }

    @Test
    fun liveChatJoinsWithHeartbeatMergesHistoryAndLiveMessagesOnceAndSends() {
        val repo = graph.liveStreamChatRepository
        val model = LiveStreamChatViewModel(repo)
        val statuses = Vector<ChatConnectionStatus>()
        repo.observeChatStatus().subscribe { statuses.add(it) }
        var items: List<ChatMessage> = emptyList()
        repo.observeMessages().subscribe { items = it.items }
        val stream = "s" + UUID.randomUUID()
        graph.chatService.sendChatMessage(stream, "Before").blockingFirst()
        model.resetChat()
        val joinedAt = Instant.now()
        fun control(id: String, action: String, group: String? = null) = repo.onPubNubMessage("standin.control_v2",
            graph.gson.toJson(mapOf("stream_id" to id, "group_id" to group, "action" to action)))
        control(stream, "streaming")
        val history = await { items.singleOrNull() }
        assertEquals("Before", history.content)
        assertEquals(listOf(CONNECTING, ALLOWED), await { statuses.takeIf { it.size == 2 } })
        await { model.chatStatus.value?.takeIf { it == ALLOWED } }
        assertEquals(stream, repo.streamId)

        await { StandIns.pubnub.occupancy(SUB_KEY, "standin.livestreams.$stream").takeIf { it > 0 } }
        assertEquals(Either.Right(true), repo.sendMessage("Live").blockingFirst())
        assertEquals(listOf("Live", "Before"), await { model.messages.value?.items?.takeIf { it.size == 2 } }.map { it.content })
        val again = """{"message":[{"id":"${history.id}","content":"Before"}]}"""
        repo.onPubNubMessage("standin.livestreams.$stream", again)
        assertEquals(2, items.size)

        val sessions = StandIns.backend.state.chatSessions
        val session = synchronized(StandIns.backend) { sessions.keys.max() }
        await { synchronized(StandIns.backend) { sessions[session]!! }.takeIf { it > joinedAt.plusSeconds(2) } }

        control(stream, "streaming")
        control("x", "streaming", "no-such-group")
        control(stream, "finished_stream")
        assertEquals(listOf(ALLOWED, NOT_ALLOWED_PRIVATE_GROUP, STREAM_FINISHED), statuses.takeLast(3))
        assertNull(repo.streamId)
        await { model.chatStatus.value?.takeIf { it == STREAM_FINISHED } }
    }
}
