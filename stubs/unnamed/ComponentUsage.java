// Stand-in for myTarget's component usage flags; the report is logged.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class ComponentUsage {
    public static int flags;

    public static void report(Context context) {
        Log.d("AdStats", "components " + flags);
    }
}
