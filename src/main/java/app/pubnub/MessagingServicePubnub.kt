/*
 * Wraps a PubNub client behind MessagingService, creating it lazily through the factory and
 * keeping the current one in an atomic reference. One shared callback is attached to each new
 * client. It turns incoming messages into (channel, text) pairs on the messages stream, and turns
 * subscribe and unsubscribe status events into channel-name streams. publish, subscribe,
 * unsubscribe and checkOccupancy each call ensureConnected first and then act on whatever client
 * is current. reconnect swaps in a fresh client and replays the old client's subscriptions onto
 * it. Occupancy queries answer through a per-call subject filled from the hereNow callback.
 */
package app.pubnub

import android.content.Context
import app.log.Logger
import app.log.logTrace
import com.google.gson.Gson
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.presence.PNHereNowResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import functional.ApiResultFactory
import functional.Either
import java.util.concurrent.atomic.AtomicReference
import messaging.MessagingService
import io.reactivex.Observable as o_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject as b_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class MessagingServicePubnub(private val context: Context, private val gson: Gson, private val pubnubFactory: PubNubClientFactory) : MessagingService {

    /**
     * Null before first use and between the two steps of reconnect; methods outside the
     * synchronized pair read it without locking and use whichever client is current at that
     * moment.
     */
    private val pubnubRef = AtomicReference<PubNub?>()

    /**
     * Emits without replay, so an observer sees only messages that arrive after it subscribes.
     */
    private val messagesSubject: b_2<Pair<String, String>> = b_2.create()
    /**
     * Fed one channel name per affected channel from the status callback below.
     */
    private val subscribedChannelsSubject = b_2.create<String>()
    private val unsubscribedChannelsSubject = b_2.create<String>()

    /**
     * A single instance is reused for every client, so reconnect can detach exactly this callback
     * from the old client with removeListener.
     */
    private val listener = object : SubscribeCallback() {
        override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {
            "presence ${pnPresenceEventResult.channel} - ${pnPresenceEventResult.occupancy}".logTrace(TAG)
        }

        override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
            "Signal $pnSignalResult".logTrace(TAG)
        }

        override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
            "messageAction $pnMessageActionResult".logTrace(TAG)
        }

        override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {
            "pnFileEventResult $pnFileEventResult".logTrace(TAG)
        }

        // Only subscribe and unsubscribe operations are forwarded; a null affectedChannels list
        // emits nothing.
        override fun status(pubnub: PubNub, pnStatus: PNStatus) {
            when (pnStatus.operation) {
                PNOperationType.PNSubscribeOperation -> {
                    "SUBSCRIBED to: ${pnStatus.affectedChannels}".logTrace(TAG)
                    pnStatus.affectedChannels?.forEach {
                        subscribedChannelsSubject.onNext(it)
                    }
                }

                PNOperationType.PNUnsubscribeOperation -> {
                    "UNSUBSCRIBED from: ${pnStatus.affectedChannels}".logTrace(TAG)
                    pnStatus.affectedChannels?.forEach {
                        unsubscribedChannelsSubject.onNext(it)
                    }
                }

                else -> "UNSUPPORTED: ${pnStatus.operation}".logTrace(TAG)
            }
        }

        override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {
            "pnChannelMetadataResult $pnChannelMetadataResult".logTrace(TAG)
        }

        override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {
            "pnUUIDMetadataResult $pnUUIDMetadataResult".logTrace(TAG)
        }

        override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {
            "pnMembershipResult $pnMembershipResult".logTrace(TAG)
        }

        // The payload is passed on as its toString text, so observers parse it themselves.
        override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
            val channel = pnMessageResult.channel
            "message $channel".logTrace(TAG)
            messagesSubject.onNext(
                Pair(
                    channel,
                    pnMessageResult.message.toString()
                )
            )
        }
    }

    /**
     * Registers the listener only on a newly created client, so events are never delivered twice.
     * Synchronized, so that calls from several threads create one client.
     */
    @Synchronized
    private fun ensureConnected() {
        if (pubnubRef.get() == null) {
            val pubnub = pubnubFactory.createClient()
            pubnubRef.set(pubnub)
            "Adding pubnub subscriber pubnub=$pubnubRef $listener".logTrace(TAG)
            pubnub.addListener(listener)
        }
    }
    
    @Synchronized
    override fun reconnect() {
        // Read before the old client is destroyed, because the new client starts with no
        // subscriptions; if no client existed yet, this call creates one that is then discarded.
        val subscribedChannels = getSubscribedChannels()
        // Detached so the discarded client no longer feeds the shared streams, then destroyed so
        // its connection and threads stop.
        pubnubRef.get()?.run { removeListener(listener); destroy() }
        pubnubRef.set(null)
        ensureConnected()

        // Each saved channel is resubscribed in its own request with presence, matching what
        // subscribe issues.
        val pn = pubnubRef.get() ?: return
        subscribedChannels.forEach { channelToSubscribe ->
            pn.subscribe()
                .channels(listOf(channelToSubscribe))
                .withPresence()
                .execute()
        }
    }

    /**
     * Returns an empty list only when no client could be obtained.
     */
    private fun getSubscribedChannels(): List<String> {
        ensureConnected()
        val pn = pubnubRef.get()
        return pn?.subscribedChannels ?: emptyList()
    }

    /**
     * Sends without waiting for the result; the outcome reaches only onPublishResult, which logs
     * it, so the caller learns nothing of failures.
     */
    override fun publish(channel: String, message: Any) {
        ensureConnected()
        val pn = pubnubRef.get() ?: return

        "publish messages channel=$channel message=$message".logTrace(TAG)
        // apply configures the builder and returns it, so async can be chained onto the same
        // request.
        pn.publish().apply {
            channel(channel)
            message(message)
        }.async { result, status -> onPublishResult(result, status) }
    }

    /**
     * The returned stream emits one Either per call once hereNow answers; if no client is
     * available, it emits nothing.
     */
    override fun checkOccupancy(channel: String): o_2<Either<BasicError, Int>> {
        Logger.log("MessagingServicePubnub2", channel)
        // A fresh subject per call keeps answers for concurrent queries apart.
        val subject: b_2<Either<BasicError, Int>> = b_2.create()
        // Kept for the subscriber: the answer may come before the caller subscribes.
        val answer = subject.replay(1).autoConnect(0)

        ensureConnected()

        val pn = pubnubRef.get()

        if (pn != null) {
            pn.hereNow().apply {
                this.channels(listOf(channel))
            }.async { result, status ->
                onOccupancyResult({ channel }, { subject }, { this }, result, status)
            }
        }

        // Values are delivered on the Android main thread whichever thread the PubNub callback
        // used.
        return answer
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    override fun unsubscribe(channel: String) {
        ensureConnected()
        val pn = pubnubRef.get() ?: return

        // Skips the request for channels this client is not subscribed to.
        if (!pn.subscribedChannels.contains(channel)) return

        "messaging service unsubscribe from channel=$channel".logTrace(TAG)
        pn.unsubscribe()
            .channels(listOf(channel))
            .execute()
    }

    override fun subscribe(channel: String) {
        ensureConnected()
        val pn = pubnubRef.get() ?: return

        "messaging service subscribe to channel=$channel".logTrace(TAG)

        // Prevents a duplicate subscribe for a channel the client already lists.
        if (pn.subscribedChannels.contains(channel)) return

        pn.subscribe()
            .channels(listOf(channel))
            .withPresence()
            .execute()
    }

    /**
     * Exposes the subject itself, typed as an observable.
     */
    override val messages: o_2<Pair<String, String>>
        get() = messagesSubject

    companion object {
        private val TAG = "MessagingServicePubnub"

        /**
         * The status is ignored; nothing is retried or reported.
         */
        private fun onPublishResult(result: PNPublishResult?, status: PNStatus) {
            "Publish: $result".logTrace(TAG)
        }

        /**
         * Emits exactly one value on the given subject. Errors are checked in order: error
         * information text, then a throwable, then a generic message. For example, an error whose
         * information is "denied" yields Failure(BasicError(-1, "denied")), while a successful
         * result whose channel map lacks the channel yields Right(0).
         */
        private fun onOccupancyResult(
            channelId: () -> String,
            subject: () -> b_2<Either<BasicError, Int>>,
            service: () -> MessagingServicePubnub,
            result: PNHereNowResult?,
            status: PNStatus
        ) {
            Logger.log("MessagingServicePubnub2", "$result --- $status")
            // Null when the result, its channel map or this channel's entry is missing.
            val occupancy = result?.channels?.get(channelId.invoke())?.occupancy
            Logger.log("MessagingServicePubnub2", "Occupancy ${channelId.invoke()} - $occupancy")
            if (status.isError) {
                val information = status.errorData?.information
                val exception = status.errorData?.throwable
                if (information != null) {
                    val error = BasicError(-1, information)
                    subject.invoke().onNext(Either.Failure(error))
                } else if (exception != null) {
                    if (exception is PubNubException) {
                        // with(service) supplies the instance that the member extension
                        // toBasicError needs as its receiver.
                        val basicError = with(service.invoke()) { exception.toBasicError() }
                        subject.invoke().onNext(Either.Failure(basicError))
                    } else {
                        // Non-PubNub throwables are converted by the shared factory rather than
                        // mapped here.
                        subject.invoke().onNext(ApiResultFactory.failureFrom(exception))
                    }
                } else {
                    val error = BasicError(-1, "Unknown error while checking occupancy")
                    subject.invoke().onNext(Either.Failure(error))
                }
            } else {
                // A successful answer with no occupancy for the channel counts as zero.
                val occupancy = occupancy ?: 0
                subject.invoke().onNext(Either.Right(occupancy))
            }
        }
    }

    /**
     * Prefers the structured PubNub error, keeping its code; for example, code 400 with message
     * "x" gives BasicError(400, "PubNub Error 400 : x"). Otherwise it falls back to errormsg with
     * code -1, and only then to the generic factory.
     */
    private fun PubNubException.toBasicError() : BasicError = when {
        pubnubError != null -> {
            BasicError(pubnubError.errorCode, "PubNub Error ${pubnubError.errorCode} : ${pubnubError.message}")
        }
        errormsg != null -> {
            BasicError(-1, errormsg)
        }
        else -> ApiResultFactory.errorFrom(this)
    }
}
