/*
 * Adapts the list-based UpdateUrlsCallback to the single-URL public callback, passing failures
 * through unchanged.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.ads.query.UpdateClickUrlCallback;

import java.util.List;

public final class UpdateClickUrlListener extends UpdateUrlsCallback {
    public final UpdateClickUrlCallback callback;

    public UpdateClickUrlListener(UpdateClickUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(String message) {
        this.callback.onFailure(message);
    }

    @Override
    public final void onSuccess(List<Uri> urls) {
        // Only the first URL is passed on; an empty list throws IndexOutOfBoundsException.
        this.callback.onSuccess(urls.get(0));
    }
}
