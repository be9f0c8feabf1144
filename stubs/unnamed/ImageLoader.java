// Stand-in for myTarget's image loader: loads an ad image into a view (through Glide when only its URL is known).
package unnamed;

import android.widget.ImageView;
import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void load(ImageData image, ImageView view) {
        if (image.getBitmap() != null) {
            view.setImageBitmap(image.getBitmap());
        } else if (image.url != null) {
            Glide.with(view).load(image.url).into(view);
        }
    }
}
