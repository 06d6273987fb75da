/*
 * Declares a Retrofit endpoint that fetches sticker packs as an RxJava Observable; create asks the
 * given Retrofit instance for an implementation of this interface.
 */
package uk.co.valroro.disciple.backend.service.stickers

import io.reactivex.Observable
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto
import retrofit2.http.GET

interface StickersServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): StickersServiceRetrofit =
            retrofit.create(StickersServiceRetrofit::class.java)
    }

    @GET("/api/v1/sticker_packs")
    fun getStickerPacks(): Observable<StickerPackResponseDto>

}
