package accountstate

import startup.StartupRepository
import uk.co.valroro.disciple.core.kernel.model.entity.Account

/**
 * The account is the user of the latest startup information.
 */
class SessionManagerImpl(private val startupRepository: StartupRepository) : SessionManager {
    override fun getAccount(): Account? = startupRepository.startUpOrNull()?.user
}
