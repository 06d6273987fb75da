package app.pubnub

import accountstate.SessionManager
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import java.util.UUID
import uk.co.valroro.disciple.core.repository.app.AppRepository

/**
 * Builds a PubNub client from the configuration's PubNub keys, as the signed-in user. origin and
 * secure are the network setting: null keeps PubNub's own origin.
 */
class PubNubClientFactoryImpl(
    private val appRepository: AppRepository,
    private val session: SessionManager,
    private val origin: String? = null,
    private val secure: Boolean = true
) : PubNubClientFactory {

    override fun createClient(): PubNub {
        val keys = appRepository.appPubNub().pubnub
        val userId = session.getAccount()?.id ?: UUID.randomUUID().toString()
        val configuration = PNConfiguration(UserId(userId))
        configuration.setSubscribeKey(keys?.subscribeKey ?: "")
        configuration.setPublishKey(keys?.publishKey ?: "")
        configuration.setSecure(secure)
        origin?.let { configuration.setOrigin(it) }
        return PubNub(configuration)
    }
}
