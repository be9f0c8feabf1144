// Stand-in for Glide's BitmapPool: takes back bitmaps that are no longer used.
package unnamed;

import android.graphics.Bitmap;

public class BitmapCache {
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }
}
