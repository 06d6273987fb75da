/*
 * Declares the single endpoint that registers a device token for push, built into a client by
 * `Factory.create` from a Retrofit instance; the `Response` wrapper lets the caller check the
 * status code.
 */
package uk.co.valroro.disciple.backend.service.gcm

import io.reactivex.Observable as o_2
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

interface GcmServiceRetrofit {

    @POST("/api/v1/device_tokens")
    fun registerForPush(@Body dto: RegisterForPushDto): o_2<Response<ResponseBody>>

    companion object Factory {
        fun create(retrofit: Retrofit): GcmServiceRetrofit {
            return retrofit.create(GcmServiceRetrofit::class.java)
        }
    }
}
