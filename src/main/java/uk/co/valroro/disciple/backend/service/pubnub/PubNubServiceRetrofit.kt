/*
 * Fetches the PubNub publish key from a single GET endpoint. The Retrofit proxy is built through
 * create.
 */
package uk.co.valroro.disciple.backend.service.pubnub

import retrofit2.http.GET
import io.reactivex.Observable as o_2
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto

interface PubNubServiceRetrofit {
    @GET("/api/v2/pubnub_publish_key")
    fun getPubNubPublishKey(): o_2<PubnubKeyResponseDto>

    companion object {
        fun create(retrofit: Retrofit): PubNubServiceRetrofit {
            return retrofit.create(PubNubServiceRetrofit::class.java)
        }
    }
}
