// Stand-in for Google Mobile Ads' UpdateClickUrlCallback.
package com.google.android.gms.ads.query;

import android.net.Uri;

public abstract class UpdateClickUrlCallback {
    public void onFailure(String message) {
    }

    public void onSuccess(Uri uri) {
    }
}
