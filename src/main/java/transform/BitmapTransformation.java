/*
 * Base for Glide bitmap transformations. The final transform checks the requested size, replaces
 * original-size markers with the source's dimensions, and passes the bitmap and Glide's bitmap
 * pool to the subclass hook. It wraps the result as a pooled resource only when a new bitmap comes
 * back.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Rejects sizes that are zero or negative unless they equal Glide's original-size marker.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        } else {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap toTransform = resource.get();
            // Integer.MIN_VALUE is that marker: a 400x300 source requested at MIN_VALUE by 200 is
            // passed on as 400 by 200.
            int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
            int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
            Bitmap transformed = this.transform(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);
            // Returning the input bitmap keeps the original resource; a different bitmap is
            // wrapped with the pool so Glide can recycle it.
            return !toTransform.equals(transformed) ? BitmapResource.obtain(transformed, bitmapPool) : resource;
        }
    }

    public abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    public void copyDensity(Bitmap source, Bitmap target) {
        target.setDensity(source.getDensity());
    }
}
