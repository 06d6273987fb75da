/*
 * Requests link preview data by POSTing a body with the target URL passed as a query parameter.
 * The reply comes back wrapped in Response around a raw body, so the caller reads the status and
 * parses the content itself.
 */
package uk.co.valroro.disciple.backend.service.precard

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Observable as o_2
import retrofit2.Response
import retrofit2.Retrofit
import okhttp3.ResponseBody as e0_2

interface PrecardServiceRetrofit {
    @POST("/api/v2/external_links")
    fun getLinkPreview(@Body array: Any, @Query("url") url: String): o_2<Response<e0_2>>

    companion object {
        fun create(retrofit: Retrofit): PrecardServiceRetrofit {
            return retrofit.create(PrecardServiceRetrofit::class.java)
        }
    }
}
