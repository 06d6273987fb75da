/*
 * Forwards each Throwable to the subject through onNext, not onError.
 */
package app.comment

import io.reactivex.subjects.PublishSubject as b_2

class ErrorForwarderS(private val receiver: b_2<Any>) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        receiver.onNext(p1)
    }

}
