/*
 * Declares the contract for listening to a user's update channel and exposing notification counts,
 * incoming conversation messages and posted deep links as BehaviorSubject streams that replay
 * their latest value to each new subscriber.
 */
package account.notifications

import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNotifications
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

interface AccountNotificationsRepository {
    fun registerForUserUpdates()
    fun unregisterForUserUpdates()
    fun markUnreadPostsRead(groupUuid: String?)

    fun postDeepLink(deepLinkArguments: DeepLinkArguments)
    fun hasDeepLink(): Boolean
    fun getDeepLinkStream(): BehaviorSubject<DeepLinkArguments>
    fun getNotificationsStream(): BehaviorSubject<UserNotifications>
    fun getMessagesStream(): BehaviorSubject<ConversationMessage>
}
