// Stand-in for myTarget's image helper: loads an ad image into a view with Glide.
package unnamed;

import android.widget.ImageView;
import com.bumptech.glide.Glide;

public final class ImageHelper {
    public static void loadImage(ErrorListener image, ImageView view) {
        Glide.with(view).load(image.url).into(view);
    }
}
