/*
 * Forwards each received Throwable to the subject through onNext, not onError.
 */
package app.comment

import io.reactivex.subjects.PublishSubject as b_2

class ErrorForwarderU(private val receiver: b_2<Any>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.onNext(error)
    }
}
