// Stand-in for myTarget's density helper.
package unnamed;

import android.content.Context;
import android.view.View;

public class ScreenUtils {
    public final float density;

    public ScreenUtils(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
