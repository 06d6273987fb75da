/*
 * Fetches startup information and the PubNub publish key through a Retrofit interface returning
 * RxJava Observables, built through create.
 */
package uk.co.valroro.disciple.backend.service.startup

import retrofit2.http.GET
import io.reactivex.Observable as o_2
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto

interface StartupServiceRetrofit {
    @GET("/api/v1/startup")
    fun retrieveStartupInformation(): o_2<StartupResponseDto>

    /**
     * This is the same path and DTO as PubNubServiceRetrofit.getPubNubPublishKey, so either
     * interface can fetch the key.
     */
    @GET("/api/v2/pubnub_publish_key")
    fun getPubNubPublishKey(): o_2<PubnubKeyResponseDto>

    companion object {
        fun create(retrofit: Retrofit): StartupServiceRetrofit {
            return retrofit.create(StartupServiceRetrofit::class.java)
        }
    }
}
