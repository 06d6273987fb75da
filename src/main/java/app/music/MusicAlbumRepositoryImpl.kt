/*
 * Keeps one list manager per AlbumType, so observeAlbums subscribers and loadAlbums results meet
 * on the same manager's state subject. loadAlbums fetches on the io scheduler and calls the
 * manager's refresh at subscription. It converts each archive item with MusicAlbumMapper, then
 * replaces the manager's items or emits an error. getAlbum unwraps a single album with
 * valueOrThrow and has no onErrorReturn.
 */
package app.music

import albumtype.AlbumType
import functional.Either
import functional.mapRight
import functional.valueOrThrow
import app.listmanager.EndlessListManager
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import musicapi.MusicApi as MusicService
import musicarchive.AlbumArchive
import musicarchive.ArchiveAlbums
import musicmapping.MusicAlbumMapper
import io.reactivex.Observable as o_2
import io.reactivex.disposables.Disposable as c_2
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto

open class MusicAlbumRepositoryImpl(private val musicService: MusicService) : MusicAlbumRepository {

    /**
     * Filled lazily by getOrCreateManager, and no entry is removed here. Each type therefore keeps
     * its manager for the repository's lifetime.
     */
    private val albumManagers = mutableMapOf<AlbumType, EndlessListManager<MusicAlbum>>()
    /**
     * Starts false, so a new subscriber receives false at once until setLoading emits another
     * value.
     */
    private val loading = BehaviorSubject.createDefault(false)

    override fun observeAlbums(albumType: AlbumType): o_2<ListState<MusicAlbum>> {
        // Calling this before loadAlbums creates the manager, and a later loadAlbums for that type
        // feeds the same subject.
        return getOrCreateManager(albumType).stateSubject
    }

    override fun getLoadingState(): BehaviorSubject<Boolean> {
        return loading
    }

    override fun loadAlbums(albumType: AlbumType): c_2 {
        val manager = getOrCreateManager(albumType)

        return musicService.getMusicAlbums(albumType.serverName)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { refreshManager(manager, it) }
                .map { mapArchiveItems(it) }
                .subscribe({ deliverArchiveResult(manager, it) }, { logError(it); manager.emitError(error = it) })
    }

    override fun getAlbum(id: Long): o_2<MusicAlbum> {
        return musicService
                .getMusicAlbum(id)
                .subscribeOn(Schedulers.io())
                .map { extractAlbumResponse(it) }
                .map { toMusicAlbum(it) }

    }

    override fun setLoading(isLoading: Boolean) {
        loading.onNext(isLoading)
    }

    /**
     * The first request for a type stores a new ListManagerImpl. Later calls return that same
     * instance, and the !! relies on the key having just been ensured.
     */
    private fun getOrCreateManager(albumType: AlbumType): EndlessListManager<MusicAlbum> {
        if (!albumManagers.containsKey(albumType)) {
            albumManagers[albumType] = ListManagerImpl()
        }
        return albumManagers[albumType]!!
    }

    override fun getArchive(albumId: String): AlbumArchive {
        // Builds a new AlbumArchive on every call with the shared music service; nothing is cached
        // here.
        return AlbumArchive(albumId, musicService)
    }

    private fun extractAlbumResponse(response: Either<BasicError, MusicAlbumResponseDto>): MusicAlbumResponseDto {
        return response.valueOrThrow()
    }

    private fun toMusicAlbum(musicAlbumResponseDto: MusicAlbumResponseDto): MusicAlbum {
        return MusicAlbumMapper.toMusicAlbum(musicAlbumResponseDto.album)
    }

    private fun refreshManager(manager: EndlessListManager<MusicAlbum>, disposable: c_2) {
        manager.refresh()
    }

    private fun mapArchiveItems(response: Either<BasicError, MusicArchiveItemsDto>): Either<BasicError, ArchiveAlbums> {
        // Items are converted in order, so three archive items give ArchiveAlbums with three
        // albums. A Left passes through untouched.
        return response.mapRight { dto ->
            ArchiveAlbums(
                    items = dto
                            .archiveItems
                            .asSequence()
                            .map(MusicAlbumMapper.Companion::convertArchiveItem)
                            .toList()
            )
        }
    }

    private fun deliverArchiveResult(manager: EndlessListManager<MusicAlbum>, result: Either<BasicError, ArchiveAlbums>) {
        // A Right replaces the manager's whole list with the new items rather than appending to
        // it.
        result.fold(onFailure = {
            manager.emitError(it.errorCode, it.errorMessage, it.exception)
        }, onSuccess = {
            manager.replaceItems(it.items)
        })
    }

    /**
     * Only prints the stack trace; loadAlbums also hands the error to the manager's observers.
     */
    private fun logError(e: Throwable) {
        e.printStackTrace()
    }
}
