// Stand-in for myTarget's native ad engine interface.
package unnamed;

import android.view.View;
import java.util.List;

public interface AdEngine {
    void bindView(View container, List<View> clickableViews, int adChoicesPlacement);

    AdHelper getAdHelper();

    void unbindView();
}
