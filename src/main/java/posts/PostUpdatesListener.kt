package posts

import io.reactivex.Observable
import messaging.MessagingService
import uk.co.valroro.disciple.core.repository.app.AppRepository

/**
 * Update messages about one post, on its updates channel: the prefix followed by "post_updates."
 * and the post id (the post's own channel carries its upload message, see PostUploadTracker).
 */
class PostUpdatesListener(
    private val messagingService: MessagingService,
    private val appRepository: AppRepository
) {

    /**
     * The channel is subscribed while the stream is.
     */
    fun updates(postId: String): Observable<String> {
        val channel = appRepository.appPubNub().pubnubPrefix + "post_updates." + postId
        return messagingService.messages
            .filter { (messageChannel, _) -> messageChannel == channel }
            .map { (_, message) -> message }
            .doOnSubscribe { messagingService.subscribe(channel) }
            .doOnDispose { messagingService.unsubscribe(channel) }
    }
}
