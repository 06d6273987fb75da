/*
 * Links LiveStreamChatRepository to the UI. It copies the repository's message list and connection
 * status into LiveData, forwards messages the user sends and reports failed sends as one-shot
 * events. Values are set with postValue because the repository streams can emit off the main
 * thread. resetChat and reconnect rebuild the PubNub subscriptions, and onCleared tears down both
 * its own subscriptions and the repository's.
 */
package app.livestream.chat

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.listmanager.ListState
import app.log.logError
import chatmodel.ChatConnectionStatus
import chatmodel.ChatMessage
import event.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import messageinput.MessageInputWidgetListener
import messageinput.MessageInputWidgetViewModel

class LiveStreamChatViewModel(private val chatRepository: LiveStreamChatRepository)
    : ViewModel(), MessageInputWidgetListener {

    /**
     * State of chat messages for livestream
     */
    val messages = MutableLiveData<ListState<ChatMessage>>()

    /**
     * Chat status must be displayed if not allowed
     */
    val chatStatus = MutableLiveData<ChatConnectionStatus>()

    /**
     * Receives an event when sending a message fails
     */
    val sendResult = MutableLiveData<Event<Boolean>>()

    /**
     * Holds the two repository subscriptions and each send request until onCleared.
     */
    private val disposables = CompositeDisposable()

    init {
        // Starts at STREAM_FINISHED; if the repository already holds a status, its replay is
        // posted right after and wins.
        updateChatStatus(ChatConnectionStatus.STREAM_FINISHED)

        val chatMessages = chatRepository.observeMessages()
            .doOnNext(this::logChatMessages)
        chatMessages
            .subscribeBy(
                onError = { logError(LiveStreamChatViewModel::class, it, "chatStatus()") },
                onNext = messages::postValue
            )
            .addTo(disposables)

        val chatStatus = chatRepository.observeChatStatus()
            .doOnNext(this::logChatStatus)
        chatStatus
            .subscribeBy(
                onError = { logError(LiveStreamChatViewModel::class, it, "chatStatus()") },
                onNext = this::updateChatStatus
            )
            .addTo(disposables)
    }

    private fun logChatMessages(it: ListState<ChatMessage>) {
        Log.v(LiveStreamChatViewModel::class.java.simpleName, "chatRepository.chatMessages() emits $it")
    }

    private fun logChatStatus(it: ChatConnectionStatus) {
        Log.v(LiveStreamChatViewModel::class.java.simpleName, "chatRepository.chatStatus() emits $it")
    }

    private fun updateChatStatus(it: ChatConnectionStatus) {
        chatStatus.postValue(it)
    }

    /**
     * Reads streamId before resetChat because subscribeToPubnub sets it to null; when no stream is
     * known, only the subscriptions are rebuilt.
     */
    fun reconnect() {
        val livestreamId = chatRepository.streamId
        resetChat()
        if (livestreamId != null) {
            chatRepository.joinChat(livestreamId)
        }
    }

    /**
     * Unsubscribe from current pubnub channel and then immediately subscribe to the same again
     * @see LiveStreamChatRepository.subscribeToPubnub
     * @see LiveStreamChatRepository.unsubscribeFromPubnub
     */
    fun resetChat() {
        chatRepository.unsubscribeFromPubnub()
        chatRepository.subscribeToPubnub()
    }

    /**
     * Both paths call onSendFinished so the input widget is released. A thrown error, or an Either
     * whose isError is set, posts Event(true), and a success posts nothing.
     */
    override fun sendMessage(messageInputWidgetVM: MessageInputWidgetViewModel, content: String) {
        chatRepository.sendMessage(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    sendResult.postValue(Event(true))
                    messageInputWidgetVM.onSendFinished()
                }, onNext = {
                    if (it.isError) sendResult.postValue(Event(true))
                    messageInputWidgetVM.onSendFinished()
                })
                .addTo(disposables)
    }

    override fun onCleared() {
        // Clearing its own subscriptions first means no further values are posted while the
        // repository stops its PubNub work.
        disposables.clear()
        chatRepository.unsubscribeFromPubnub()
    }
}
