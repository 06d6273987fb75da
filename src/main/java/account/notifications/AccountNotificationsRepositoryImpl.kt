/*
 * Listens on a messaging channel built from the app's prefix and the startup updates channel,
 * reads each JSON payload's "type" field, and republishes notification counts and conversation
 * messages through BehaviorSubjects. Payloads are handled only after registerForUserUpdates has
 * set the channel and attached the listener. The latest counts are also kept in notifications, so
 * markUnreadPostsRead can zero one group locally and emit the recomputed totals. Deep links are
 * posted to their own subject and replayed from it.
 */
package account.notifications

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import logging.logException
import mapper.ConversationMessageMapper
import messaging.MessagingService
import startup.StartupRepository
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNewMessageNotificationResponse
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNotifications
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNotificationsResponse
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

class AccountNotificationsRepositoryImpl(
    private val messagingService: MessagingService,
    private val gson: Gson,
    private val appRepository: AppRepository,
    private val startupRepository: StartupRepository
) : AccountNotificationsRepository {

    companion object

    private var notificationsSubject = BehaviorSubject.create<UserNotifications>()
    private var messagesSubject = BehaviorSubject.create<ConversationMessage>()
    private var deepLinkSubject = BehaviorSubject.create<DeepLinkArguments>()

    private var pubnubChannel: String? = null
    /**
     * Mirrors the last counts emitted on notificationsSubject. It stays null until a
     * "notification_counts" payload arrives, and while it is null markUnreadPostsRead does
     * nothing.
     */
    var notifications: UserNotifications? = null
    /**
     * Holds the single listener on messagingService.messages. It is cleared on each register and
     * unregister, so at most one listener from this class stays attached.
     */
    private val subscriptions = CompositeDisposable()

    override fun markUnreadPostsRead(groupUuid: String?) {
        // A null groupUuid, or having no counts yet, makes this a no-op with no emission.
        if (groupUuid != null) {
            notifications?.let { current ->
                val updatedUnreadPostsCountMap = mutableMapOf<String, Int>()
                // Copies into a fresh map so the current object's map is never mutated, and treats
                // a null map as empty.
                updatedUnreadPostsCountMap.putAll(current.unreadPostsCounts ?: emptyMap())
                updatedUnreadPostsCountMap[groupUuid] = 0

                // For example, counts {a=3, b=2} with groupUuid "a" become {a=0, b=2}, giving
                // unreadPostsCount 2. An unknown group is added with 0. totalNotificationsCount is
                // copied unchanged, not recomputed.
                val unreadPostsCount = updatedUnreadPostsCountMap.map { it.value }.sum()

                val updatedNotification = UserNotifications(
                    unreadMessagesCount = current.unreadMessagesCount,
                    friendRequestsCount = current.friendRequestsCount,
                    unreadPostsCount = unreadPostsCount,
                    unreadPostsCounts = updatedUnreadPostsCountMap,
                    newActivitiesCount = current.newActivitiesCount,
                    totalNotificationsCount = current.totalNotificationsCount,
                    calculatedAt = current.calculatedAt
                )

                notifications = updatedNotification
                notificationsSubject.onNext(updatedNotification)
            }
        }
    }

    override fun registerForUserUpdates() {
        val pubnubPrefix = appRepository.appPubNub().pubnubPrefix
        // If there is no startup data or updatesChannel, the method returns before subscribing,
        // and pubnubChannel keeps any earlier value.
        val updatesChannel = startupRepository.startUpOrNull()?.updatesChannel ?: return
        pubnubChannel = pubnubPrefix + updatesChannel

        messagingService.subscribe(pubnubChannel!!)

        // Dropping the previous listener first stops repeated registration from handling each
        // payload more than once.
        subscriptions.clear()
        messagingService.messages.subscribeBy(
            onError = {
                logException(AccountNotificationsRepositoryImpl::class, it, "AccountNotificationsRepositoryImpl#registerForUserUpdates")
            },
            onNext = {
                onPubNubMessage(it.first, it.second)
            }
        ).addTo(subscriptions)
    }

    fun onPubNubMessage(channel: String, msg: String) {
        // The shared stream carries pairs of channel and body, so payloads from other channels are
        // ignored here.
        if (channel != pubnubChannel) {
            return
        }
        val jsonObject = gson.fromJson(msg, JsonObject::class.java)
        val type = jsonObject["type"].asString

        // Payload types other than these two are silently ignored.
        if (type == "notification_counts") {
            // The parsed tree is mapped again into the response type, whose `object` field holds
            // the counts.
            val response = gson.fromJson(jsonObject, UserNotificationsResponse::class.java)
            notifications = response.`object`
            notificationsSubject.onNext(response.`object`)

        } else if (type == "message") {
            val response = gson.fromJson(jsonObject, UserNewMessageNotificationResponse::class.java)
            val message = ConversationMessageMapper.toConversationMessage(response.`object`)
            messagesSubject.onNext(message)
        }
    }

    override fun postDeepLink(deepLinkArguments: DeepLinkArguments) {
        deepLinkSubject.onNext(deepLinkArguments)
    }

    override fun hasDeepLink(): Boolean {
        // This is true once any deep link has been posted, because the subject keeps its last
        // value and nothing here clears it.
        return deepLinkSubject.hasValue()
    }

    override fun unregisterForUserUpdates() {
        // The channel is left only if registration set one; the message listener is dropped.
        pubnubChannel?.let {
            messagingService.unsubscribe(it)
        }
        subscriptions.clear()
    }

    override fun getDeepLinkStream(): BehaviorSubject<DeepLinkArguments> {
        // Returns the subject itself rather than an Observable, so callers can also push values
        // into it.
        return deepLinkSubject
    }

    override fun getNotificationsStream(): BehaviorSubject<UserNotifications> {
        return notificationsSubject
    }

    override fun getMessagesStream(): BehaviorSubject<ConversationMessage> {
        return messagesSubject
    }
}
