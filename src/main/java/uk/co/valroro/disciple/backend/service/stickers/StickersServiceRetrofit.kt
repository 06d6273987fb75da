package uk.co.valroro.disciple.backend.service.stickers

import od.Observable
import sg.ApiSession
import uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto
import vg.GET

interface StickersServiceRetrofit {

    companion object {
        fun create(retrofit: ApiSession): StickersServiceRetrofit =
            retrofit.create(StickersServiceRetrofit::class.java)
    }

    /**
     * The leading slash resolves this path from the host root, not from any base-URL path.
     */
    @GET("/api/v1/sticker_packs")
    fun getStickerPacks(): Observable<StickerPackResponseDto>

}
