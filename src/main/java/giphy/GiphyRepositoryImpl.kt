/*
 * Loads trending and search GIFs from GiphyService and feeds them into one list manager, whose
 * states callers watch through observeResults. First-page calls pass items to replaceItems, and
 * next-page calls pass them to loadItems, using the count already held as the offset. search
 * stores its query so that searchNextPage can reuse it. Each request subscribes on the io
 * scheduler and delivers on the Android main thread, so conversion and list updates run on the
 * main thread. The Disposable goes back to the caller.
 */
package giphy

import app.listmanager.EndlessListManager
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import app.log.ThrowableLogger
import giphyapi.GiphyService
import io.reactivex.Observable as o_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable as c_2
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult

class GiphyRepositoryImpl(private val service: GiphyService) : GiphyRepository {
    private val results: EndlessListManager<GifResult> = ListManagerImpl()
    /**
     * Set by search and read by searchNextPage, so searchNextPage needs search to have run first
     * or the !! throws.
     */
    private var currentQuery: String? = null

    override fun trending(key: String): c_2 {
        // Service or conversion failures become an empty list passed to replaceItems, so
        // TrendingErrorHandler is not reached for them; the other three loads send such failures
        // to their handler and do not touch results.
        return service.trending(0, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { GiphyConverter.convertResponse(it) }
                .onErrorReturn { emptyList() }
                .subscribeBy(TrendingErrorHandler) { results.replaceItems(it) }
    }

    override fun trendingNextPage(key: String): c_2 {
        // The offset is the number of items held in stateSubject's current value: with 25 GIFs
        // loaded the request starts at offset 25, and with no state yet it starts at 0.
        val offset = results.stateSubject.value?.items?.size ?: 0
        return service.trending(offset, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { GiphyConverter.convertResponse(it) }
                .subscribeBy(TrendingNextPageErrorHandler) { results.loadItems(it) }
    }

    override fun search(query: String, key: String): c_2 {
        currentQuery = query
        return service.search(query, 0, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { GiphyConverter.convertResponse(it) }
                .subscribeBy(SearchErrorHandler) { results.replaceItems(it) }
    }

    override fun searchNextPage(key: String): c_2 {
        val offset = results.stateSubject.value?.items?.size ?: 0
        return service.search(currentQuery!!, offset, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { GiphyConverter.convertResponse(it) }
                .subscribeBy(SearchNextPageErrorHandler) { results.loadItems(it) }
    }

    override fun observeResults(): o_2<ListState<GifResult>> = results.publishSubject

    /**
     * Each handler object logs the throwable against this class, with a tag naming the method it
     * serves.
     */
    object TrendingErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            ThrowableLogger.logException(
                GiphyRepositoryImpl::class,
                it,
                "GiphyRepositoryImpl#trending"
            )
        }
    }

    object TrendingNextPageErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            ThrowableLogger.logException(
                GiphyRepositoryImpl::class,
                it,
                "GiphyRepositoryImpl#trendingNextPage"
            )
        }
    }

    object SearchErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            ThrowableLogger.logException(
                GiphyRepositoryImpl::class,
                it,
                "GiphyRepositoryImpl#search"
            )
        }
    }

    object SearchNextPageErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            ThrowableLogger.logException(
                GiphyRepositoryImpl::class,
                it,
                "GiphyRepositoryImpl#searchNextPage"
            )
        }
    }

    companion object
}
