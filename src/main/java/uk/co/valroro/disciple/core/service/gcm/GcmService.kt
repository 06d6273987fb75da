/*
 * Registers the device's push token; the call emits either a BasicError or the raw HTTP response,
 * whose body stays unparsed.
 */
package uk.co.valroro.disciple.core.service.gcm

import functional.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

interface GcmService {
    fun registerForPush(request: RegisterForPushDto): Observable<Either<BasicError, Response<ResponseBody>>>
}
