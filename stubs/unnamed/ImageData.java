// Stand-in for myTarget's ImageData: an ad image's URL, size and loaded bitmap.
package unnamed;

import android.graphics.Bitmap;

public class ImageData {
    public String url;
    public int width;
    public int height;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
