package startup

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse

/**
 * The startup information: fetched from the backend, the latest one kept.
 */
interface StartupRepository {
    fun retrieveStartupInformation(): Observable<Either<BasicError, StartupResponse>>

    /** The latest startup information, or null before the first successful fetch. */
    fun startUpOrNull(): StartupResponse?
}
