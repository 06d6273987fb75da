/*
 * Declares the backend analytics calls. Each returns an Observable of Either: a BasicError on the
 * left and the raw HTTP response body on the right, so failures arrive as values.
 */
package analyticsapi

import functional.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto

interface AnalyticsApi {
    fun sendEvent(event: String, resourceType: String, resourceId: String, metadata: Map<String, String>?): Observable<Either<BasicError, Response<ResponseBody>>>

    fun sendAnalyticsData(url: String, data: SendAnalyticsDataDto): Observable<Either<BasicError, Response<ResponseBody>>>
}
