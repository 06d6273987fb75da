package tests.social

import albumtype.AlbumType
import app.listmanager.ListState
import app.music.MusicAlbumRepositoryImpl
import functional.Either
import functional.valueOrNull
import io.reactivex.Observable
import musicapi.MusicApi
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto

class MusicTest : AppTest() {

    @Test
    fun albumsOfATypeOneAlbumAndItsArchive() {
        val music = graph.musicAlbumRepository
        music.loadAlbums(AlbumType.ALBUM)
        val albums = await { music.observeAlbums(AlbumType.ALBUM).blockingFirst().items.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("First Light", "Second Wind"), albums.map { it.title })
        music.loadAlbums(AlbumType.SINGLE)
        assertEquals(listOf("Harbour", "Night Train"), await { music.observeAlbums(AlbumType.SINGLE).blockingFirst().items.takeIf { it.isNotEmpty() } }.map { it.title })
        assertEquals(2, music.observeAlbums(AlbumType.ALBUM).blockingFirst().items.size)
        assertTrue(music.observeAlbums(AlbumType.EP).blockingFirst().items.isEmpty())

        assertEquals("First Light", music.getAlbum(albums[0].id.toLong()).blockingFirst().title)
        assertEquals(404, assertThrows(HttpException::class.java) { music.getAlbum(404).blockingFirst() }.code())
        val archive = music.getArchive(albums[0].id)
        assertEquals(listOf("Morning", "Harbour", "Long Road", "Night Train"), archive.tracks().blockingFirst().valueOrNull()!!.tracks.map { it.title })

        assertEquals(false, music.getLoadingState().value)
        music.setLoading(true)
        assertEquals(true, music.getLoadingState().value)
    }

    @Test
    fun aFailedLoadKeepsTheAlbumsAndCarriesTheError() {
        var fail = false
        val api = object : MusicApi {
            override fun getMusicAlbum(id: Long) = throw UnsupportedOperationException()
            override fun getMusicTracks(albumId: String) = throw UnsupportedOperationException()
            override fun getMusicAlbums(type: String): Observable<Either<BasicError, MusicArchiveItemsDto>> = Observable.just(
                if (fail) Either.Left(BasicError(503, "busy")) else Either.Right(MusicArchiveItemsDto(listOf(MusicAlbumDto(1, null, null)))))
        }
        val music = MusicAlbumRepositoryImpl(api)
        music.loadAlbums(AlbumType.EP)
        assertEquals(listOf(""), await { music.observeAlbums(AlbumType.EP).blockingFirst().items.takeIf { it.isNotEmpty() } }.map { it.title })
        fail = true
        music.loadAlbums(AlbumType.EP)
        val failed = await { music.observeAlbums(AlbumType.EP).blockingFirst() as? ListState.Failed }
        assertEquals(listOf(503, "busy"), listOf(failed.error.errorCode, failed.error.errorMessage))
        assertEquals(1, failed.items.size)
    }
}
