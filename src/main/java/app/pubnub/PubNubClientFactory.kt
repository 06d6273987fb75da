/*
 * Supplies PubNub clients; ensureConnected calls it whenever no client exists.
 */
package app.pubnub

import com.pubnub.api.PubNub

interface PubNubClientFactory {
    fun createClient(): PubNub
}
