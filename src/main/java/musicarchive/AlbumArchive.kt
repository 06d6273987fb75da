package musicarchive

import functional.Either
import io.reactivex.Observable
import musicapi.MusicApi
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

/**
 * One album's archive: its tracks, loaded on each call.
 */
class AlbumArchive(
    val albumId: String,
    private val musicService: MusicApi
) {
    fun tracks(): Observable<Either<BasicError, MusicTracksDto>> = musicService.getMusicTracks(albumId)
}
