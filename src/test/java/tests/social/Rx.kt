package tests.social

import io.reactivex.Observable
import testing.AppTest

/** The first value of o, running the main looper until it comes; a stream error fails the test. */
fun <T : Any> AppTest.next(o: Observable<T>): T {
    var value: T? = null
    var error: Throwable? = null
    val d = o.subscribe({ if (value == null) value = it }, { error = it })
    return await { error?.let { throw AssertionError(it) }; value }.also { d.dispose() }
}

/** The stream error of o, running the main looper until it comes. */
fun AppTest.failure(o: Observable<*>): Throwable {
    var error: Throwable? = null
    val d = o.subscribe({}, { error = it })
    return await { error }.also { d.dispose() }
}
