// Stand-in for Glide's Util.getSnapshot.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtil {
    public static <T> List<T> snapshot(Collection<T> other) {
        // Null items are copied too, while Glide's getSnapshot skips them.
        return new ArrayList<>(other);
    }
}
