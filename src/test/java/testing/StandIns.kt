package testing

import app.gson.provider.NetworkModule
import backend.BackendStandIn
import di.AppComponent
import giphy.GiphyStandIn
import pubnub.PubNubStandIn
import uk.co.valroro.disciple.AppGraph

/** The stand-ins of the outside servers, started once, and the settings that point the app at them. */
object StandIns {
    val pubnub = PubNubStandIn().apply { start() }
    val giphy = GiphyStandIn().apply { start() }
    val backend = BackendStandIn(pubnub = pubnub, gifBaseUrl = giphy.baseUrl).apply { start() }

    init {
        System.setProperty(NetworkModule.API_BASE_URL_PROPERTY, backend.baseUrl)
        System.setProperty(AppComponent.PUBNUB_ORIGIN_PROPERTY, "127.0.0.1:${pubnub.boundPort}")
        System.setProperty(AppGraph.GIPHY_BASE_URL_PROPERTY, giphy.baseUrl)
    }
}
