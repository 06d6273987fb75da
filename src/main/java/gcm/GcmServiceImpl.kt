/*
 * Implements GcmService by forwarding each push-registration request to the Retrofit service and
 * converting the call's result with mapToEither.
 */
package gcm

import app.sollaria.mapToEither
import uk.co.valroro.disciple.backend.service.gcm.GcmServiceRetrofit
import uk.co.valroro.disciple.core.service.gcm.GcmService
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

class GcmServiceImpl(private val retrofit: GcmServiceRetrofit) : GcmService {
    override fun registerForPush(request: RegisterForPushDto) =
        retrofit.registerForPush(request).mapToEither()
}
