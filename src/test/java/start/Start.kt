package start

import org.junit.Test
import testing.AppTest

/**
 * The app's start in its host: Robolectric runs the App against the stand-ins and this prints what
 * it loaded. Run it with the README's start command.
 */
class Start : AppTest() {
    @Test
    fun start() {
        val startup = await { graph.startupRepository.startUpOrNull() }
        val configuration = await { graph.configurationService.subject().value }
        println("Configuration loaded: ${graph.gson.toJson(configuration)}")
        println("Local settings: ${graph.gson.toJson(graph.configurationService.settings())}")
        println("Startup information loaded: ${graph.gson.toJson(startup)}")
    }
}
