/*
 * Declares three read-only music album endpoints as a Retrofit interface. Each returns an RxJava
 * Observable that emits the converted DTO. Callers get an implementation from create, which asks
 * the given Retrofit instance to build a proxy for this interface.
 */
package uk.co.valroro.disciple.backend.service.music

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable as o_2
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

interface MusicServiceRetrofit {
    @GET("/api/v1/music_albums/{id} ")
    fun getMusicAlbum(@Path("id") id: Long?): o_2<MusicAlbumResponseDto>

    /**
     * The album id is a String here, while getMusicAlbum takes a Long, and Retrofit writes either
     * as text in the path, so id 12 gives /api/v1/music_albums/12/tracks.
     */
    @GET("/api/v1/music_albums/{music_album_id}/tracks")
    fun getMusicTracks(@Path("music_album_id") musicAlbumId: String): o_2<MusicTracksDto>

    @GET("/api/v1/music_albums")
    fun getMusicAlbums(@Query("album_type") type: String): o_2<MusicArchiveItemsDto>

    companion object {
        fun create(retrofit: Retrofit): MusicServiceRetrofit {
            return retrofit.create(MusicServiceRetrofit::class.java)
        }
    }
}
