/*
 * Tests that the Giphy repository keeps trending and search results in one observable list that
 * pages by offset. It runs first against the app graph's service, then against an inline
 * GiphyService that can be switched to fail.
 */
package tests.social

import app.listmanager.ListState
import giphy.GiphyRepositoryImpl
import giphyapi.GiphyService
import io.reactivex.Single
import org.junit.Assert.*
import org.junit.Test
import testing.AppTest
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.disciple.core.service.giphy.dto.*

class GifsTest : AppTest() {

    @Test
    fun trendingAndSearchPageByOffsetInOneList() {
        val gifs = graph.giphyRepository
        val states = ArrayList<ListState<GifResult>>()
        gifs.observeResults().subscribe { states.add(it) }
        gifs.trending("key")
        assertEquals(25, await { states.lastOrNull()?.items }.size)
        gifs.trendingNextPage("key")
        val all = await { states.last().items.takeIf { it.size > 25 } }
        assertEquals(40, all.map { it.id }.toSet().size)
        assertTrue(all[0].images!!.run { original!!.url!!.endsWith("/original.gif") && preview!!.width == "178" })

        gifs.search("dancing", "key")
        val dancing = await { states.last().items.takeIf { it.size < 25 } }
        assertTrue(dancing.size == 8 && dancing.all { it.id.endsWith("x0") })
        val seen = states.size
        // The search gave 8 items, fewer than a page, so the next page starts at offset 8 and
        // finds nothing; it must still emit a new state, with the list unchanged.
        gifs.searchNextPage("key") // from offset 8, where nothing is left
        assertEquals(dancing, await { states.takeIf { it.size > seen } }.last().items)
    }

    @Test
    fun aFailedSearchKeepsTheListAndAFailedTrendingEmptiesIt() {
        var fail = false
        val gifs = GiphyRepositoryImpl(object : GiphyService {
            override fun trending(offset: Int, key: String) = search("", offset, key)
            override fun search(query: String, offset: Int, key: String): Single<GiphySearchResultDto> =
                if (fail) Single.error(IllegalStateException()) else Single.just(GiphySearchResultDto(listOf(GifResultDto("g1", null, null))))
        })
        val states = ArrayList<List<GifResult>>()
        gifs.observeResults().subscribe { states.add(it.items) }
        gifs.search("cat", "key")
        await { states.firstOrNull() }
        // From here on every call fails. The only further state expected is the empty one, so
        // neither the failed next page nor the failed search may emit a changed list, while the
        // failed trending clears it.
        fail = true
        gifs.searchNextPage("key")
        gifs.search("dog", "key")
        gifs.trending("key")
        assertEquals(listOf("g1"), states[0].map { it.id })
        assertEquals(listOf(emptyList<GifResult>()), await { states.drop(1).takeIf { it.isNotEmpty() } })
    }
}
