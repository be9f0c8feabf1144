// Stand-in for myTarget's view helpers.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public final class ViewUtils {
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void setTestId(View view, String id) {
        view.setContentDescription(id);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static double getVisiblePercent(View view) {
        Rect rect = new Rect();
        if (view == null || view.getWidth() * view.getHeight() == 0 || !view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        return 100.0 * rect.width() * rect.height() / (view.getWidth() * view.getHeight());
    }
}
