/*
 * Contract for paged trending and search GIF lists: each load returns a Disposable, and results
 * arrive through observeResults.
 */
package giphy

import app.listmanager.ListState
import io.reactivex.Observable as o_2
import io.reactivex.disposables.Disposable as c_2
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult

interface GiphyRepository {
    fun trending(key: String): c_2
    fun trendingNextPage(key: String): c_2
    fun search(query: String, key: String): c_2
    fun searchNextPage(key: String): c_2
    fun observeResults(): o_2<ListState<GifResult>>
}
