package tests.social

import app.listmanager.ListState
import giphy.GiphyRepositoryImpl
import giphyapi.GiphyService
import io.reactivex.Single
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import testing.AppTest
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.disciple.core.service.giphy.dto.GifResultDto
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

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
        val images = all[0].images!!
        assertTrue(images.original!!.url!!.endsWith("/original.gif") && images.preview!!.width == "178" && images.downsampled != null)

        gifs.search("dancing", "key")
        val dancing = await { states.last().items.takeIf { it.size < 25 } }
        assertEquals(8, dancing.size)
        assertTrue(dancing.all { it.id.endsWith("x0") })
        val seen = states.size
        gifs.searchNextPage("key") // from offset 8, where nothing is left
        await { states.takeIf { it.size > seen } }
        assertEquals(dancing, states.last().items)
    }

    @Test
    fun failuresOfTrendingAndSearch() {
        var failure: Throwable? = null
        val service = object : GiphyService {
            override fun trending(offset: Int, key: String) = answer()
            override fun search(query: String, offset: Int, key: String) = answer()
            private fun answer() = failure?.let { Single.error<GiphySearchResultDto>(it) }
                ?: Single.just(GiphySearchResultDto(listOf(GifResultDto("g1", null, null))))
        }
        val gifs = GiphyRepositoryImpl(service)
        val states = ArrayList<ListState<GifResult>>()
        gifs.observeResults().subscribe { states.add(it) }
        gifs.search("cat", "key")
        await { states.lastOrNull() }
        failure = IOException("offline")
        gifs.searchNextPage("key")
        gifs.search("dog", "key")
        gifs.trendingNextPage("key")
        gifs.trending("key") // a failed trending shows an empty list
        await { states.takeIf { it.size == 2 } }
        assertEquals(listOf(listOf("g1"), emptyList<String>()), states.map { s -> s.items.map { it.id } })
    }
}
