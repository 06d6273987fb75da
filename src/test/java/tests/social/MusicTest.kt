/*
 * Tests the music album repository: albums loaded per type into separate observable lists, one
 * album and its track archive fetched directly, and the loading flag. With an inline MusicApi, it
 * also checks that a failed reload keeps the earlier albums in a Failed state that carries the
 * error.
 */
package tests.social

import albumtype.AlbumType.*
import app.listmanager.ListState
import app.music.MusicAlbumRepositoryImpl
import functional.Either
import io.reactivex.Observable
import musicapi.MusicApi
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.*

class MusicTest : AppTest() {

    @Test
    fun albumsOfATypeOneAlbumAndItsArchive() {
        val music = graph.musicAlbumRepository
        music.loadAlbums(ALBUM)
        music.loadAlbums(SINGLE)
        val albums = await { music.observeAlbums(ALBUM).blockingFirst().items.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("First Light", "Second Wind"), albums.map { it.title })
        assertEquals(listOf("Harbour", "Night Train"), await { music.observeAlbums(SINGLE).blockingFirst().items.takeIf { it.isNotEmpty() } }.map { it.title })
        // A type that was never loaded shows an empty list.
        assertTrue(music.observeAlbums(EP).blockingFirst().items.isEmpty())

        assertEquals("First Light", music.getAlbum(albums[0].id.toLong()).blockingFirst().title)
        // getAlbum surfaces the 404 as an HttpException thrown from blockingFirst.
        assertEquals(404, assertThrows(HttpException::class.java) { music.getAlbum(404).blockingFirst() }.code())
        assertEquals(listOf("Morning", "Harbour", "Long Road", "Night Train"), ok(music.getArchive(albums[0].id).tracks()).tracks.map { it.title })
        assertFalse(music.getLoadingState().value!!)
        music.setLoading(true)
        assertTrue(music.getLoadingState().value!!)
    }

    @Test
    fun aFailedLoadKeepsTheAlbumsAndCarriesTheError() {
        var fail = false
        val music = MusicAlbumRepositoryImpl(object : MusicApi {
            // Only getMusicAlbums is used in this test, and the other two throw if reached.
            override fun getMusicAlbum(id: Long) = throw UnsupportedOperationException()
            override fun getMusicTracks(albumId: String) = throw UnsupportedOperationException()
            override fun getMusicAlbums(type: String) = Observable.just<Either<BasicError, MusicArchiveItemsDto>>(
                if (fail) Either.Left(BasicError(503, "busy")) else Either.Right(MusicArchiveItemsDto(listOf(MusicAlbumDto(1, null, null)))))
        })
        music.loadAlbums(EP)
        await { music.observeAlbums(EP).blockingFirst().items.takeIf { it.isNotEmpty() } }
        fail = true
        music.loadAlbums(EP)
        // The second load fails with 503, so the state must become ListState.Failed with that code
        // and message. It still holds the album loaded first, whose null title shows as "".
        val failed = await { music.observeAlbums(EP).blockingFirst() as? ListState.Failed }
        assertEquals(listOf(503, "busy", listOf("")), failed.run { listOf(error.errorCode, error.errorMessage, items.map { it.title }) })
    }
}
