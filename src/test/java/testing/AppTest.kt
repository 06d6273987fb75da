package testing

import android.os.Looper
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.disciple.App
import uk.co.valroro.disciple.AppGraph

/** A test of the app as it starts: the App built by the manifest, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val graph: AppGraph get() = app.graph

    /** Tests begin once the app has started: configuration and startup information loaded. */
    @Before
    fun awaitStart() {
        await { graph.startupRepository.startUpOrNull() }
    }

    /** Runs the main looper until probe gives a value, for up to twenty seconds. */
    fun <T : Any> await(probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandIns
        }
    }
}
