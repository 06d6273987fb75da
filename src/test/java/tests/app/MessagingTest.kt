/*
 * Drives the messaging service, the account notifications repository and the live stream chat
 * against the PubNub server and backend in StandIns. Before each test, startup is awaited and
 * every message the service receives is recorded in received as a channel and payload pair. A
 * fresh subscription may miss what is published while it is still connecting, so publishUntil
 * repeats a publish until the awaited value appears. occupancy reads a channel's subscriber count
 * through checkOccupancy and waits for its asynchronous answer.
 */
package tests.app

import account.notifications.AccountNotificationsRepositoryImpl
import app.livestream.chat.LiveStreamChatViewModel
import backend.BackendStandIn.Companion.SUB_KEY
import chatmodel.*
import chatmodel.ChatConnectionStatus.*
import functional.Either
import java.time.Instant
import messageinput.MessageInputWidgetViewModel
import java.util.*
import org.junit.Assert.*
import org.junit.*
import testing.*

class MessagingTest : AppTest() {

    // A Vector, because the subscription callback may add entries on another thread while the test
    // thread reads them.
    private val received = Vector<Pair<String, String>>()

    @Before
    fun started() {
        await { graph.startupRepository.startUpOrNull() }
        graph.messagingService.messages.subscribe { received.add(it) }
    }

    /** Publishes, again each second while the subscription may be starting, until probe gives a value. */
    private fun <T : Any> publishUntil(publish: () -> Any, probe: () -> T?): T {
        var tick = 0
        // await sleeps about 10 ms per round, so tick % 100 publishes at tick 0 and then roughly
        // once a second.
        return await { if (tick++ % 100 == 0) publish(); probe() }
    }

    // Returns the publish as a lambda, so it can be passed to publishUntil or run at once with a
    // trailing ().
    private fun send(channel: String, json: String) = { StandIns.pubnub.publish(SUB_KEY, channel, json) }

    private fun occupancy(channel: String): Int {
        var result: Either<*, Int>? = null
        graph.messagingService.checkOccupancy(channel).subscribe { result = it }
        // The result is expected to be a Right; await waits for the callback to set it.
        return (await { result } as Either.Right).value
    }

    @Test
    fun subscribesPublishesReceivesCountsOccupancyLeavesAndReconnects() {
        val service = graph.messagingService
        // Random channel names keep runs apart, so no earlier subscriber or message is counted.
        val (kept, left) = List(2) { "standin.test." + UUID.randomUUID() }
        service.subscribe(kept)
        service.subscribe(left)
        // The map is published as compact JSON and arrives as that text.
        assertEquals("{\"n\":1}", publishUntil({ service.publish(left, mapOf("n" to 1)) }) {
            received.firstOrNull { it.first == left }?.second
        })
        assertEquals(1, occupancy(left))
        service.unsubscribe(left)
        // Leaving is not reflected at once, so the count is polled until it falls to 0.
        await { occupancy(left).takeIf { it == 0 } }
        service.reconnect()
        // Cleared after the reconnect, so the probe on kept proves the new connection delivers.
        received.clear()
        publishUntil(send(kept, "{}")) { received.firstOrNull { it.first == kept } }
        // left stays at 0 after the reconnect: only the channel still held was subscribed again.
        assertEquals(0, occupancy(left))
        // The client dropped at reconnect is stopped: a channel left stays left.
        service.unsubscribe(kept)
        await { occupancy(kept).takeIf { it == 0 } }
        send(kept, "{}")()
        // The wait gives any client still subscribed time to show up in the count before it is
        // checked.
        Thread.sleep(1000)
        assertEquals(0, occupancy(kept))
    }

    @Test
    fun userUpdatesGiveCountsAndMessagesAndMarkingAGroupReadClearsIt() {
        val repo = graph.accountNotificationsRepository
        val channel = "standin.users.1.updates"
        val counts = """{"type":"notification_counts","object":{"unread_messages_count":1,"friend_requests_count":0,
            "unread_posts_count":5,"unread_posts_counts":{"general":2,"vinyl":3},"new_activities_count":0,"total_notifications_count":6}}"""
        // Counts published on the user's updates channel reach the notifications stream, parsed as
        // an object with unreadPostsCount.
        assertEquals(5, publishUntil(send(channel, counts)) { repo.getNotificationsStream().value }.unreadPostsCount)
        // Marking general read zeroes its entry and takes its 2 off the unread posts count (5
        // becomes 3), while the total of 6 stays.
        repo.markUnreadPostsRead("general")
        val read = repo.getNotificationsStream().value!!
        assertEquals(mapOf("general" to 0, "vinyl" to 3) to 3, read.unreadPostsCounts to read.unreadPostsCount)
        assertEquals(6, read.totalNotificationsCount)

        val message = """{"type":"message","object":{"id":"m1","conversation_id":"c1","content":"Hi"}}"""
        assertEquals("Hi", publishUntil(send(channel, message)) { repo.getMessagesStream().value }.content)
        (repo as AccountNotificationsRepositoryImpl).onPubNubMessage("standin.other", counts.replace("5", "9"))
        assertSame(read, repo.getNotificationsStream().value)

        // The deep link stream starts empty; postDeepLink makes hasDeepLink true and streams the
        // same instance.
        assertFalse(repo.hasDeepLink())
        val link = graph.deepLinkArgumentsFactory.create("/posts/42", false)
        repo.postDeepLink(link)
        assertTrue(repo.hasDeepLink())
        assertSame(link, repo.getDeepLinkStream().value)
    }

    @Test
    fun liveChatJoinsOnTheControlChannelMergesHistoryAndLiveMessagesReconnectsAndSends() {
        val repo = graph.liveStreamChatRepository
        val model = LiveStreamChatViewModel(repo)
        val input = MessageInputWidgetViewModel(model)
        val statuses = Vector<ChatConnectionStatus>()
        repo.observeChatStatus().subscribe { statuses.add(it) }
        var items: List<ChatMessage> = emptyList()
        repo.observeMessages().subscribe { items = it.items }
        // Groups are loaded first so that general is known; the unknown group further down gives
        // NOT_ALLOWED_PRIVATE_GROUP.
        graph.groupsRepository.loadGroupsIfEmpty()
        await { graph.groupsRepository.containsGroupKey("general").takeIf { it } }
        val stream = "s" + UUID.randomUUID()
        fun chat() = synchronized(StandIns.backend) { StandIns.backend.state.chats[stream].orEmpty().map { it.content } }
        // Sent before the chat is joined, so it can only reach the view model as history.
        graph.chatService.sendChatMessage(stream, "Before").blockingFirst()
        model.resetChat()
        val joinedAt = Instant.now()
        // Announcing the stream is what makes the repository join, and it is repeated until the
        // first status arrives.
        publishUntil({ StandIns.backend.announceLivestream(stream, "general", "streaming") }) { statuses.firstOrNull() }
        val history = await { items.singleOrNull() }
        assertEquals("Before", history.content)
        assertEquals(listOf(CONNECTING, ALLOWED), await { statuses.takeIf { it.size == 2 } })
        await { model.chatStatus.value?.takeIf { it == ALLOWED } }
        assertEquals(stream, repo.streamId)

        // Waits for a subscriber on the chat's live channel, so the live message below is not
        // lost.
        await { StandIns.pubnub.occupancy(SUB_KEY, "standin.livestreams.$stream").takeIf { it > 0 } }
        input.send("Live")
        // Items are listed newest first: the live message comes ahead of the history.
        assertEquals(listOf("Live", "Before"), await { model.messages.value?.items?.takeIf { it.size == 2 } }.map { it.content })
        // History and the live channel may both bring a message: it is listed once.
        send("standin.livestreams.$stream", """{"message":[{"id":"${history.id}","content":"Before"}]}""")()
        assertEquals(Either.Right(true), repo.sendMessage("After").blockingFirst())
        // Three items, not four: the republished Before is dropped because its id is already
        // listed.
        assertEquals(listOf("After", "Live", "Before"), await { items.takeIf { it.size == 3 } }.map { it.content })

        val sessions = StandIns.backend.state.chatSessions
        val session = synchronized(StandIns.backend) { sessions.keys.max() }
        // Waits until the newest chat session's recorded time is more than two seconds after the
        // join.
        await { synchronized(StandIns.backend) { sessions[session]!! }.takeIf { it > joinedAt.plusSeconds(2) } }

        // A reconnect joins the same stream again; what is sent next reaches it.
        model.reconnect()
        // The reconnect adds a second CONNECTING and ALLOWED pair, making four statuses.
        assertEquals(listOf(CONNECTING, ALLOWED), await { statuses.takeIf { it.size == 4 } }.takeLast(2))
        assertEquals(stream, repo.streamId)
        assertEquals(3, await { items.takeIf { it.size == 3 } }.size)
        input.send("Again")
        await { chat().takeIf { "Again" in it } }
        // A send that succeeds leaves sendResult empty.
        assertNull(model.sendResult.value)

        // The backend refuses a blank message: the failure is shown and the input is free again.
        input.send(" ")
        // A failed send posts true as a one-time event, and sending goes back to false.
        assertEquals(true, await { model.sendResult.value }.getContentIfNotHandled())
        assertEquals(false, input.sending.value)
        // The backend's chat for this stream holds only the four accepted messages, in the order
        // they were sent.
        assertEquals(listOf("Before", "Live", "After", "Again"), chat())

        StandIns.backend.announceLivestream(stream, "general", "streaming")
        StandIns.backend.announceLivestream("x", "no-such-group", "streaming")
        StandIns.backend.announceLivestream(stream, "general", "finished_stream")
        // The same stream announced again gives ALLOWED, an unknown group gives
        // NOT_ALLOWED_PRIVATE_GROUP, and finished_stream gives STREAM_FINISHED and clears
        // streamId.
        assertEquals(listOf(ALLOWED, NOT_ALLOWED_PRIVATE_GROUP, STREAM_FINISHED), await { statuses.takeIf { it.size == 7 } }.takeLast(3))
        assertNull(repo.streamId)
        await { model.chatStatus.value?.takeIf { it == STREAM_FINISHED } }
    }
}
