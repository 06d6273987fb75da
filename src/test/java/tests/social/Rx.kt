package tests.social

import functional.Either
import functional.valueOrNull
import io.reactivex.Observable
import testing.AppTest

/** The first value of o, running the main looper until it comes; a stream error fails the test. */
fun <T : Any> AppTest.next(o: Observable<T>): T {
    var value: T? = null
    var error: Throwable? = null
    val d = o.subscribe({ if (value == null) value = it }, { error = it })
    return await { error?.let { throw AssertionError(it) }; value }.also { d.dispose() }
}

fun <T : Any> AppTest.ok(o: Observable<out Either<*, T>>): T = next(o).valueOrNull()!!

fun AppTest.fails(o: Observable<out Either<*, *>>): Boolean = next(o) is Either.Failure
