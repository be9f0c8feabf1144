// Stand-in for Glide's Transformation of a resource.
package unnamed;

import android.content.Context;
import java.security.MessageDigest;

public interface ResourceTransformation<T> {
    ResourceHandle<T> transform(Context context, ResourceHandle<T> resource, int outWidth, int outHeight);

    void updateDigest(MessageDigest digest);
}
