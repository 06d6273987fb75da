package configuration

import functional.Either
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto

/**
 * The app's configuration: the remote one (fetched, and the last one kept in subject()) and the
 * local settings shipped with the app.
 */
interface ConfigurationService {
    fun getConfiguration(): Observable<Either<BasicError, ConfigurationDto>>

    fun subject(): BehaviorSubject<ConfigurationDto>

    fun settings(): JsonConfigurationDto
}
