/*
 * Forwards each music request to MusicServiceRetrofit and passes its Observable through toEither,
 * so every endpoint reports success as Right and any error as an ApiResultFactory failure rather
 * than ending with an error.
 */
package musicapi

import functional.ApiResultFactory
import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.backend.service.music.MusicServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

class MusicApiImpl(private val api: MusicServiceRetrofit) : MusicApi {

    override fun getMusicAlbum(id: Long): Observable<Either<BasicError, MusicAlbumResponseDto>> =
        api.getMusicAlbum(id).toEither()

    override fun getMusicTracks(albumId: String): Observable<Either<BasicError, MusicTracksDto>> =
        api.getMusicTracks(albumId).toEither()

    override fun getMusicAlbums(type: String): Observable<Either<BasicError, MusicArchiveItemsDto>> =
        api.getMusicAlbums(type).toEither()

    /**
     * onErrorReturn emits one failure and then completes, so a stream that errors after values
     * ends with that failure.
     */
    private fun <T> Observable<T>.toEither(): Observable<Either<BasicError, T>> =
        map<Either<BasicError, T>> { Either.Right(it) }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }
}
