package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Applies a bitmap transformation to an animated drawable. The first frame is transformed now, and
 * the transformation is handed to the frame loader for the frames after it.
 */
public class DrawableTransformation implements ResourceTransformation<AnimatedDrawable> {
    public final ResourceTransformation<Bitmap> delegate;

    public DrawableTransformation(ResourceTransformation<Bitmap> delegate) {
        Checks.notNull(delegate, "Argument must not be null");
        this.delegate = delegate;
    }

    @Override
    @NonNull
    public ResourceHandle<AnimatedDrawable> transform(@NonNull Context context, @NonNull ResourceHandle<AnimatedDrawable> resource, int outWidth, int outHeight) {
        AnimatedDrawable drawable = resource.get();
        BitmapCache bitmapCache = ImageLoader.get(context).bitmapCache;
        Bitmap firstFrame = drawable.getFirstFrame();
        BitmapHandle frameResource = new BitmapHandle(firstFrame, bitmapCache);
        // The delegate may return the handle it was given or a new one.
        ResourceHandle<Bitmap> transformed = this.delegate.transform(context, frameResource, outWidth, outHeight);
        // The original first-frame handle is recycled only when the delegate produced a different
        // resource. Recycling the one being kept would free the frame still in use.
        if (!frameResource.equals(transformed)) {
            frameResource.recycle();
        }

        Bitmap transformedFrame = transformed.get();
        ResourceTransformation<Bitmap> transformation = this.delegate;
        drawable.state.frameLoader.setFrameTransformation(transformation, transformedFrame);
        // The drawable is changed in place, so the same handle comes back.
        return resource;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        this.delegate.updateDigest(digest);
    }

    /**
     * Two instances are equal exactly when their delegates are equal, consistent with hashCode and
     * updateDigest.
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
