/*
 * Declares the album contract. Lists are observed per AlbumType, and loadAlbums starts a fetch
 * whose Disposable the caller holds. A shared Boolean subject carries a loading flag.
 */
package app.music

import albumtype.AlbumType
import app.listmanager.ListState
import musicarchive.AlbumArchive
import io.reactivex.Observable as o_2
import io.reactivex.disposables.Disposable as c_2
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

interface MusicAlbumRepository {
    fun observeAlbums(albumType: AlbumType): o_2<ListState<MusicAlbum>>
    fun loadAlbums(albumType: AlbumType): c_2
    fun getArchive(albumId: String): AlbumArchive
    fun getAlbum(id: Long): o_2<MusicAlbum>
    fun getLoadingState(): BehaviorSubject<Boolean>
    fun setLoading(isLoading: Boolean)
}
