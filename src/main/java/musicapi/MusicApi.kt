package musicapi

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

/**
 * The music endpoints; a failed request arrives as a Failure, not as a stream error.
 */
interface MusicApi {
    fun getMusicAlbum(id: Long): Observable<Either<BasicError, MusicAlbumResponseDto>>

    fun getMusicTracks(albumId: String): Observable<Either<BasicError, MusicTracksDto>>

    fun getMusicAlbums(type: String): Observable<Either<BasicError, MusicArchiveItemsDto>>
}
