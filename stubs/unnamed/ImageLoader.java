// Stand-in for the image loaders compiled into the app (Glide's entry point) and myTarget (load an ad image into a view).
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {
    private static ImageLoader instance;
    public final BitmapCache bitmapCache = new BitmapCache();

    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static void load(ImageData image, ImageView view) {
        if (image.getBitmap() != null) {
            view.setImageBitmap(image.getBitmap());
        } else if (image.url != null) {
            Glide.with(view).load(image.url).into(view);
        }
    }
}
