package posts

import io.reactivex.Observable
import messaging.MessagingService
import uk.co.valroro.disciple.core.repository.app.AppRepository

/**
 * Messages about one post, on its channel: the prefix followed by "posts." and the post id.
 */
class PostUpdatesListener(
    private val messagingService: MessagingService,
    private val appRepository: AppRepository
) {

    /**
     * The channel is subscribed while the stream is.
     */
    fun updates(postId: String): Observable<String> {
        val channel = appRepository.appPubNub().pubnubPrefix + "posts." + postId
        return messagingService.messages
            .filter { (messageChannel, _) -> messageChannel == channel }
            .map { (_, message) -> message }
            .doOnSubscribe { messagingService.subscribe(channel) }
            .doOnDispose { messagingService.unsubscribe(channel) }
    }
}
