// Stand-in for a Google Mobile Ads internal: creates the delegate of one context.
package unnamed;

import android.content.Context;

public class DelegateCreator {
    public Delegate create(Context context) {
        return new Delegate(context);
    }
}
