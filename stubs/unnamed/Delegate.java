// Stand-in for a Google Mobile Ads internal: the delegate loaded for a context.
package unnamed;

import android.content.Context;

public class Delegate {
    public final Context context;

    public Delegate(Context context) {
        this.context = context;
    }
}
