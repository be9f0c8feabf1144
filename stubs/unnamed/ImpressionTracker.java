// Stand-in for myTarget's impression tracker: remembers the view it tracks.
package unnamed;

import android.view.View;
import java.lang.ref.WeakReference;

public class ImpressionTracker {
    public ImpressionCallback callback;
    public WeakReference<View> viewRef;

    public void start(View view) {
        viewRef = new WeakReference<>(view);
    }
}
