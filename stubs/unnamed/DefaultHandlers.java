// Stand-in for a Google Mobile Ads internal: the default "/log" and "/result" handlers, which log what they receive.
package unnamed;

import android.util.Log;

public final class DefaultHandlers {
    public static final EventHandler logHandler = (source, params) -> Log.i("Ads", String.valueOf(params));
    public static final EventHandler resultHandler = (source, params) -> Log.d("Ads", "result: " + params);
}
