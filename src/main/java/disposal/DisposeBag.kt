/*
 * Collects RxJava subscriptions in one shared CompositeDisposable so they can be disposed
 * together; createBag gives each caller its own fresh bag, and anything added after dispose is
 * disposed immediately.
 */
package disposal

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface DisposeBag {
    val trash: CompositeDisposable

    fun addDisposables(vararg disposable: Disposable) {
        trash.addAll(*disposable)
    }

    fun dispose() {
        trash.dispose()
    }

    companion object Factory {
        fun createBag(): DisposeBag {
            return DisposeBagImpl()
        }

        class DisposeBagImpl : DisposeBag {
            val disposables = CompositeDisposable()
            override val trash = disposables
        }
    }
}
