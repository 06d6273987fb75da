/*
 * Source of raw startup DTOs, each wrapped in an Either with a BasicError on failure.
 */
package startup

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto

interface StartupService {
    fun retrieveStartupInformation(): Observable<Either<BasicError, StartupResponseDto>>
}
