/*
 * Checks BlurTransformation's downsampling and SoftwareBlur's averaging on a device where
 * RenderScript cannot be created. NoRenderScript replaces RenderScript.create so every call throws
 * RSRuntimeException, which leaves the software blur as the only path the transformation can take.
 */
package tests.app

import android.app.Application
import android.content.Context
import android.graphics.*
import android.graphics.Bitmap.Config.ARGB_8888
import android.renderscript.*
import blur.SoftwareBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.*
import transform.BlurTransformation

/** RenderScript where the device has none. */
@Implements(RenderScript::class)
class NoRenderScript {
    companion object {
        @JvmStatic @Implementation
        fun create(context: Context): RenderScript = throw RSRuntimeException("no RenderScript")
    }
}

/**
 * The blur needs no app: a plain Application in a sandbox of its own, so no second set of
 * stand-ins is started (see testing.AppTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [NoRenderScript::class])
class BlurTest {

    @Test
    fun blurDownsamplesAndFallsBackToTheSoftwareBlurWithEdgesRepeated() {
        val source = Bitmap.createBitmap(41, 30, ARGB_8888)
        val blurred = BlurTransformation(3, 4).transform(RuntimeEnvironment.getApplication(), BitmapPoolAdapter(), source, 41, 30)
        // The second argument divides each side and rounds down: 41/4 = 10 and 30/4 = 7.
        assertEquals(10 to 7, blurred.width to blurred.height)

        val row = Bitmap.createBitmap(intArrayOf(Color.rgb(90, 0, 0), Color.BLACK, Color.BLACK), 3, 1, ARGB_8888)
        val copy = SoftwareBlur.blur(row, 1, true)
        // An immutable source is copied and left unchanged; a mutable one is blurred in place and
        // the same bitmap is returned.
        assertNotSame(row, copy)
        // Radius 1 with edges repeated averages three pixels: left (90+90+0)/3 = 60, middle
        // (90+0+0)/3 = 30, right (0+0+0)/3 = 0.
        assertEquals(listOf(60, 30, 0), (0..2).map { Color.red(copy.getPixel(it, 0)) })
        assertEquals(90, Color.red(row.getPixel(0, 0)))
        val mutable = row.copy(ARGB_8888, true)
        assertSame(mutable, SoftwareBlur.blur(mutable, 1, true))
        assertEquals(listOf(60, 30, 0), (0..2).map { Color.red(mutable.getPixel(it, 0)) })
    }
}
