/*
 * Implements AnalyticsApi by forwarding each call to the Retrofit analytics service and converting
 * its Observable through mapToEither.
 */
package analyticsapi

import app.sollaria.mapToEither
import uk.co.valroro.disciple.backend.service.analytics.AnalyticsServiceRetrofit
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto
import uk.co.valroro.disciple.core.service.analytics.dto.SendEventRequestDto

class AnalyticsApiImpl(private val retrofit: AnalyticsServiceRetrofit) : AnalyticsApi {
    /**
     * The four arguments are packed, in order, into one SendEventRequestDto; the metadata map is
     * passed on as given, including null.
     */
    override fun sendEvent(event: String, resourceType: String, resourceId: String, metadata: Map<String, String>?) =
        retrofit.sendEvent(SendEventRequestDto(event, resourceType, resourceId, metadata)).mapToEither()

    override fun sendAnalyticsData(url: String, data: SendAnalyticsDataDto) =
        retrofit.sendAnalyticsData(url, data).mapToEither()
}
