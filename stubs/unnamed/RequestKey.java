// Stand-in for Glide's EngineKey: equal when every part is equal.
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Arrays;
import java.util.Map;

public class RequestKey {
    public final Object[] parts;

    public RequestKey(Object model, Key signature, int width, int height, Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass, Class<?> transcodeClass, Options options) {
        parts = new Object[] {model, signature, width, height, transformations, resourceClass, transcodeClass, options};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestKey && Arrays.equals(parts, ((RequestKey) o).parts);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }
}
