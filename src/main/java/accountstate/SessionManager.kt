package accountstate

import uk.co.valroro.disciple.core.kernel.model.entity.Account

/**
 * The signed-in account, if any.
 */
interface SessionManager {
    fun getAccount(): Account?
}
