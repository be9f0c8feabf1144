/*
 * Factory that builds a RequestKey from a Glide load's model, signature, target size,
 * transformations, resource and transcode classes, and options. It passes every argument through
 * unchanged and holds no state.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

public class RequestKeyFactory {
    public RequestKey create(
            Object model,
            Key signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options)
    {
        return new RequestKey(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
