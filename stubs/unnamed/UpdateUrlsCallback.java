// Stand-in for Google Mobile Ads' UpdateUrlsCallback.
package unnamed;

import android.net.Uri;
import java.util.List;

public abstract class UpdateUrlsCallback {
    public abstract void onFailure(String message);

    public abstract void onSuccess(List<Uri> urls);
}
