/*
 * Keeps a live stream's chat going: it joins a chat session, keeps the session alive with
 * heartbeats, listens on PubNub for control and chat messages, and exposes the message list and
 * connection status as observables. Control-channel messages drive joinChat. A successful join
 * schedules the heartbeat, subscribes to the stream's chat channel and loads the history.
 * Chat-channel messages are added to the front of the list. subscribeToPubnub must run before any
 * PubNub message reaches onPubNubMessage, and unsubscribeFromPubnub stops all of this work. Status
 * changes go through a BehaviorSubject, so a late observer still gets the last status.
 */
package app.livestream.chat

import android.util.Log
import androidx.annotation.VisibleForTesting
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import chatmodel.ChatConnectionStatus
import chatmodel.ChatMessage
import com.google.gson.Gson
import functional.Either
import functional.fromThrowable
import functional.rightOrNull
import groups.GroupsRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import livestream.LiveStreamRepository
import mapper.ChatMessageMapper
import messaging.ChatService
import messaging.MessagingService
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatPubNubMessage
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelActionDto
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelDto

class LiveStreamChatRepository(private val appRepository: AppRepository,
                            private val messagingService: MessagingService,
                            private val chatService: ChatService,
                            private val liveStreamRepository: LiveStreamRepository,
                            private val gson: Gson,
                            private val groupsRepository: GroupsRepository) {

    companion object {
        private const val TAG = "LiveStream:ChatRepository"
    }

    /**
     * Stream id which is being viewed
     */
    var streamId: String? = null
        /**
         * Cleared when a join fails, when a stream finishes, and by subscribeToPubnub; sendMessage
         * and the view model's reconnect read it.
         */
        private set

    /**
     * Current chat session id
     */
    private var sessionId: Long = 0

    /**
     * Correct pubnub channel on which we should listen for new chat messages
     */
    private var currentChannel: String? = null

    /**
     * Replays the latest status to each new observer; join results push to it from io threads.
     */
    private val statusSubject = BehaviorSubject.create<ChatConnectionStatus>()

    /**
     * Message list for livestream
     */
    private val messages = ListManagerImpl<ChatMessage>()

    /**
     * Heartbeat disposable. We throw it away whenever it's obsolete and create a new one.
     */
    private var heartbeatDisposable: Disposable = Disposables.disposed()
    /**
     * Holds the join, heartbeat, history and PubNub subscriptions; clear() in
     * unsubscribeFromPubnub disposes them all but keeps the container usable for later adds.
     */
    private val disposables = CompositeDisposable()

    init {
        // Starts the list from an empty item set before any chat is joined.
        messages.replaceItems(emptyList())
    }


    /**
     * Records the stream, refreshes the list and reports CONNECTING before asking for a session.
     * observeJoinResult handles the result on an io thread. A thrown error is only logged, so the
     * status stays at CONNECTING.
     */
    fun joinChat(livestreamId: String) {
        streamId = livestreamId
        messages.refresh()

        statusSubject.onNext(ChatConnectionStatus.CONNECTING)
        val d = chatService.createChatSession()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ observeJoinResult(livestreamId, it) }, { logJoinError(livestreamId, it) })
        disposables.add(d)
    }

    private fun logJoinError(livestreamId: String, it: Throwable) {
        Log.e(TAG, "join($livestreamId) crashed", it)
    }



    private fun scheduleHeartbeat(sessionId: Long) {

        // Stops the previous heartbeat so only one interval runs at a time; the initial value is
        // already disposed, so on the first call this does nothing.
        heartbeatDisposable.dispose()

        // Ticks every 3 seconds; switchMapCompletable drops a heartbeat still in flight when the
        // next tick arrives.
        val d = Observable.interval(3, TimeUnit.SECONDS)
                .switchMapCompletable { sendHeartbeat(sessionId, it) }
                .subscribe(this::onHeartbeatTick, this::logHeartbeatError)
        heartbeatDisposable = d
        disposables.add(d)
    }

    /**
     * Errors are turned into completion, so a failed heartbeat does not end the interval.
     */
    private fun sendHeartbeat(sessionId: Long, it: Long): io.reactivex.Completable = chatService.sendChatHeartbeat(sessionId).ignoreElements().onErrorComplete()

    private fun onHeartbeatTick() {}

    private fun logHeartbeatError(it: Throwable) {
        Log.e(TAG, "Heartbeat crashed", it)
    }

    private fun observeJoinResult(livestreamId: String, it: Either<BasicError, ChatSessionResponseDto>) {
        it
                .fold({ left ->
                    Log.w(TAG, "received an error on chat for (${livestreamId})", left.exception)
                    // With streamId cleared, the view model's reconnect has no stream to rejoin
                    // after a failed join.
                    streamId = null
                    when {
                        // For example, a chat_session error of unavailable gives FULL, a user
                        // error of must_be_premium gives NOT_ALLOWED_FREE_USER, and any other
                        // error gives CONNECTION_ERROR; the chat_session check wins if both are
                        // present.
                        left.getError("chat_session") == "unavailable" -> statusSubject.onNext(ChatConnectionStatus.FULL)
                        left.getError("user") == "must_be_premium" -> statusSubject.onNext(ChatConnectionStatus.NOT_ALLOWED_FREE_USER)
                        else -> statusSubject.onNext(ChatConnectionStatus.CONNECTION_ERROR)
                    }
                }) { right ->
                    sessionId = right.chatSession?.id ?: 0
                    // A missing session id becomes 0, and the heartbeat is still scheduled with
                    // it.
                    scheduleHeartbeat(sessionId)
                    subscribeToChannel(livestreamId)
                    loadHistory(livestreamId)
                    // ALLOWED is emitted once history loading has started, not when it completes.
                    statusSubject.onNext(ChatConnectionStatus.ALLOWED)
                    Log.d(TAG, "chatSessionResponseDto=" + right)
                }
    }

    private fun subscribeToChannel(liveStreamId: String) {
        // For example, prefix "p." and id "42" give "p.livestreams.42". onPubNubMessage compares
        // incoming channels against this value. The previous stream's channel is left.
        val previousChannel = currentChannel
        currentChannel = appRepository.appPubNub().pubnubPrefix + "livestreams." + liveStreamId
        if (previousChannel != null && previousChannel != currentChannel) messagingService.unsubscribe(previousChannel)
        messagingService.subscribe(currentChannel!!)
    }

    /**
     * Resets the stream and message list, resubscribes the last chat channel if there is one,
     * subscribes the control channel and routes each PubNub message to onPubNubMessage. Calling it
     * twice without unsubscribeFromPubnub adds a second message subscription.
     */
    fun subscribeToPubnub() {
        Log.v(TAG, "subscribe to pubnub $streamId")
        // With streamId cleared, the next PREPARING_STREAM or STREAMING control message triggers
        // joinChat, even for the same stream.
        streamId = null
        messages.replaceItems(emptyList())
        if (currentChannel != null) {
            messagingService.subscribe(currentChannel!!)
        }
        // The control channel announces the streams that the chat joins.
        appRepository.appPubNub().pubnub?.getChannelName(ChannelDto.CONTROL_V2)?.let { messagingService.subscribe(it) }
        disposables.add(
                messagingService.messages
                        .subscribe(this::handlePubNubMessage, this::logMessagingError))
    }

    fun unsubscribeFromPubnub() {
        if (currentChannel != null) {
            messagingService.unsubscribe(currentChannel!!)
        }
        // Clearing also stops the heartbeat and any pending join or history request.
        disposables.clear()
    }

    private fun logMessagingError(it: Throwable) {
        Log.e(TAG, "messagingService.onMessage() crashed", it)
    }

    private fun handlePubNubMessage(m: Pair<String, String>) {
        onPubNubMessage(m.first, m.second)
    }

    @VisibleForTesting
    fun onPubNubMessage(channel: String, value: String) {
        Log.v(TAG, "chatRepository on pubnub message $channel $value")
        val channelNames = appRepository.appPubNub().pubnub
        // A control message is handled here and then checked against currentChannel below, which
        // returns unless the control channel name equals it.
        if (channel == channelNames?.getChannelName(ChannelDto.CONTROL_V2)) {
            val controlChannelDto = gson.fromJson(value, ControlChannelDto::class.java)
            val livestreamID = controlChannelDto.streamId
            val streamPlayedWithGuillotine = liveStreamRepository.getPlayingStreamId()
            val groupAllowed = isGroupAllowed(controlChannelDto.groupId)

            // Order of checks: a different stream already playing reports STREAM_FINISHED, then a
            // group missing from groupsRepository reports NOT_ALLOWED_PRIVATE_GROUP, and only
            // after both does the action count.
            if (streamPlayedWithGuillotine != null && streamPlayedWithGuillotine != controlChannelDto.streamId) {
                statusSubject.onNext(ChatConnectionStatus.STREAM_FINISHED)
            } else if (!groupAllowed) {
                statusSubject.onNext(ChatConnectionStatus.NOT_ALLOWED_PRIVATE_GROUP)
            } else {
                val handleFinishedStream = controlChannelDto.action == ControlChannelActionDto.FINISHED_STREAM ||
                        controlChannelDto.action == ControlChannelActionDto.END_STREAM
                val handlePreparingStream = controlChannelDto.action == ControlChannelActionDto.PREPARING_STREAM ||
                        controlChannelDto.action == ControlChannelActionDto.STREAMING

                if (handleFinishedStream) {
                    streamId = null
                    statusSubject.onNext(ChatConnectionStatus.STREAM_FINISHED)
                } else if (handlePreparingStream && streamId != livestreamID) {
                    streamId = livestreamID
                    joinChat(livestreamID!!)
                } else if (handlePreparingStream && streamId == livestreamID) {
                    statusSubject.onNext(ChatConnectionStatus.ALLOWED)
                }
            }
        }
        if (channel != currentChannel) return

        // Only the first entry of the payload's message array is mapped.
        val chatMessageDto = gson.fromJson(value, ChatPubNubMessage::class.java).message[0]
        val chatMessage = ChatMessageMapper.map(chatMessageDto)

        //the same message can be emmited twice - by live stream and by history
        //we skip message that already was added (to prevent possible dublications in the list)
        if (messages.stateSubject.value?.items?.firstOrNull { it.id == chatMessage.id } == null) {
            // Live messages are prepended, so they go before the loaded history.
            messages.prependItem(chatMessage)
        }
    }

    private fun loadHistory(liveStreamId: String) {
        // onErrorReturn turns any error, including one thrown in mapHistoryResponse, into a Left
        // through toErrorResult, so it reaches observeChatHistory rather than logHistoryError.
        val d = chatService.getChatHistory(liveStreamId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(this::mapHistoryResponse)
                .onErrorReturn(this::toErrorResult)
                .subscribe(this::observeChatHistory) { logHistoryError(liveStreamId, it) }
        disposables.add(d)
    }

    private fun mapHistoryResponse(it: Either<BasicError, ChatHistoryResponseDto>): Either<BasicError, List<ChatMessageDto>> =
            Either.Right(rightOrNull(it)!!.livestreamMessages)

    private fun toErrorResult(it: Throwable): Either<BasicError, List<ChatMessageDto>> = fromThrowable(it)

    private fun logHistoryError(liveStreamId: String, it: Throwable) {
        Log.e(TAG, "history($liveStreamId) crashed", it)
    }

    private fun observeChatHistory(it: Either<BasicError, List<ChatMessageDto>>) {
        // A failed history load leaves an empty list; a successful one sets the list to the mapped
        // history.
        it.fold({
            messages.replaceItems(emptyList())
        }) { right ->
            messages.replaceItems(right.map { ChatMessageMapper.map(it) })
        }
    }

    /**
     * Delegates to groupsRepository.containsGroupKey and passes a null id through as is.
     */
    fun isGroupAllowed(groupId: String?): Boolean = groupsRepository.containsGroupKey(groupId)

    fun observeMessages(): Observable<ListState<ChatMessage>> = messages.stateSubject

    fun observeChatStatus(): Observable<ChatConnectionStatus> = statusSubject

    /**
     * Sends to the current streamId and returns the observable without subscribing, so the caller
     * picks the threads.
     */
    fun sendMessage(message: String): Observable<Either<BasicError, Boolean>> = chatService.sendChatMessage(streamId ?: "", message)
}
