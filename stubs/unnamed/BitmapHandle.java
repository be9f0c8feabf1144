// Stand-in for Glide's BitmapResource: a bitmap that goes back to its cache when recycled.
package unnamed;

import android.graphics.Bitmap;

public class BitmapHandle implements ResourceHandle<Bitmap> {
    public final Bitmap bitmap;
    public final BitmapCache cache;

    public BitmapHandle(Bitmap bitmap, BitmapCache cache) {
        this.bitmap = bitmap;
        this.cache = cache;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    public void recycle() {
        cache.put(bitmap);
    }
}
