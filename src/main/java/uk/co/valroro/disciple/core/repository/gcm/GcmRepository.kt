/*
 * Sends the device's push token to the backend. The token is wrapped in a RegisterForPushDto and
 * passed to GcmService unchanged. The caller receives an Observable of Either: a BasicError, or
 * the raw HTTP response body.
 */
package uk.co.valroro.disciple.core.repository.gcm

import functional.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.gcm.GcmService
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

/**
 * Registers the device's push token.
 */
class GcmRepository(private val gcmService: GcmService) {
    fun registerForPush(token: String): Observable<Either<BasicError, Response<ResponseBody>>> =
        gcmService.registerForPush(RegisterForPushDto(token))
}
