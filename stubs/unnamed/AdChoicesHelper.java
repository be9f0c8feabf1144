// Stand-in for myTarget's AdChoices helper: placement, data, view and listeners.
package unnamed;

import android.view.View;
import java.lang.ref.WeakReference;

public class AdChoicesHelper {
    public int placement;
    public AdChoices adChoices;
    public WeakReference<View> viewRef;
    public View.OnClickListener clickListener;
    public View.OnLayoutChangeListener layoutListener;
}
