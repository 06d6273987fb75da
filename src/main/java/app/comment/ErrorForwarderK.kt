package app.comment

import pe.b_2

class ErrorForwarderK(private val receiver: b_2<Any>) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Hands the throwable to receiver.e unchanged, adding nothing.
        receiver.e(p1)
    }

}
