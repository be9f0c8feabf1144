/*
 * Applies a Glide bitmap transformation to an animated GIF by running it on the first frame and
 * then installing it on the GifDrawable as its frame transformation, so the resource passed in is
 * the one returned. Equality, hash and the disk cache key all come from the wrapped transformation
 * alone, so two wrappers of equal delegates share cache entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public class DrawableTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> delegate;

    public DrawableTransformation(Transformation<Bitmap> delegate) {
        Preconditions.checkNotNull(delegate, "Argument must not be null");
        this.delegate = delegate;
    }

    @Override
    @NonNull
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();
        BitmapResource frameResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = this.delegate.transform(context, frameResource, outWidth, outHeight);
        // The delegate may return its input unchanged; the temporary frame resource is recycled
        // only when a different resource came back, so a bitmap still in use is not returned to
        // the pool.
        if (!frameResource.equals(transformed)) {
            frameResource.recycle();
        }

        Bitmap transformedFrame = transformed.get();
        Transformation<Bitmap> transformation = this.delegate;
        // The delegate goes to the drawable together with the transformed first frame, so the
        // drawable holds both the transformation and its result.
        drawable.setFrameTransformation(transformation, transformedFrame);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        this.delegate.updateDiskCacheKey(digest);
    }

    /**
     * Two instances are equal exactly when their delegates are equal, consistent with hashCode and
     * updateDiskCacheKey.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof DrawableTransformation) {
            DrawableTransformation that = (DrawableTransformation) other;
            return this.delegate.equals(that.delegate);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
