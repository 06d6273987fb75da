package messaging

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Live messaging: channel subscriptions, publishing, and one stream of incoming messages as
 * (channel, message) pairs for every subscribed channel.
 */
interface MessagingService {
    val messages: Observable<Pair<String, String>>

    fun subscribe(channel: String)

    fun unsubscribe(channel: String)

    fun publish(channel: String, message: Any)

    fun checkOccupancy(channel: String): Observable<Either<BasicError, Int>>

    fun reconnect()
}
