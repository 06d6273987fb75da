package bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Events posted here reach the observers of their type that are subscribed at the time.
 */
class EventBus {

    private val events = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = events.onNext(event)

    fun <T> observe(type: Class<T>): Observable<T> = events.ofType(type)
}
