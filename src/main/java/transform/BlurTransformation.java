/*
 * Glide transformation that blurs an image. It draws the source into a pooled bitmap shrunk by the
 * sampling factor, blurs that with RenderScript, and uses a software blur when RenderScript
 * throws. Radius and sampling alone define the result, so equals, hashCode and the disk cache key
 * all derive from those two values.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import blur.RenderScriptBlur;
import blur.SoftwareBlur;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation." + VERSION;
    public final int radius;
    public final int sampling;

    public BlurTransformation() {
        // The defaults keep full resolution, since a sampling of 1 means no shrinking, and blur
        // with radius 25.
        this(25, 1);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Key bytes are the ID string followed by radius and sampling as decimal text; for
        // example, 25 and 1 append "251".
        messageDigest.update((ID + this.radius + this.sampling).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == this.radius && other.sampling == this.sampling;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal radius and sampling always give equal hashes, which keeps hashCode consistent with
        // equals.
        return 737513610 + this.radius * 1000 + this.sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division: an 800x600 source with sampling 4 gives a 200x150 bitmap, and a
        // sampling of 0 throws ArithmeticException.
        int scaledWidth = width / this.sampling;
        int scaledHeight = height / this.sampling;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        this.copyDensity(toTransform, bitmap);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full-size source fit the smaller bitmap when
        // it is drawn at the origin.
        canvas.scale(1.0F / this.sampling, 1.0F / this.sampling);
        Paint paint = new Paint();
        paint.setFlags(2);
        canvas.drawBitmap(toTransform, 0.0F, 0.0F, paint);

        Bitmap blurred;
        try {
            // The blurred bitmap comes back at the sampled size, for example 200x150 in the case
            // above.
            blurred = RenderScriptBlur.blur(context, bitmap, this.radius);
        } catch (RSRuntimeException e) {
            // RenderScript is unavailable, fall back to the software blur
            blurred = SoftwareBlur.blur(bitmap, this.radius, true);
        }

        return blurred;
    }
}
