/*
 * Retrofit definition for analytics uploads. sendEvent posts to a fixed path on the main API host,
 * and sendAnalyticsData posts to whatever absolute URL the caller passes via @Url. Both return the
 * raw Response, so HTTP error codes arrive as values rather than as stream errors.
 */
package uk.co.valroro.disciple.backend.service.analytics

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto
import uk.co.valroro.disciple.core.service.analytics.dto.SendEventRequestDto

interface AnalyticsServiceRetrofit {
    @POST("/api/v1/analytics_events")
    fun sendEvent(@Body request: SendEventRequestDto): Observable<Response<ResponseBody>>

    /**
     * The analytics collector's URL comes from the remote configuration.
     */
    @POST
    fun sendAnalyticsData(@Url url: String, @Body data: SendAnalyticsDataDto): Observable<Response<ResponseBody>>

    companion object {
        // Builds the proxy from the given Retrofit, so the calls use its base URL and converters.
        fun create(retrofit: Retrofit): AnalyticsServiceRetrofit {
            return retrofit.create(AnalyticsServiceRetrofit::class.java)
        }
    }
}
