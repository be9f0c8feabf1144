/*
 * Immutable holder for an ad request's format, ids, extras and test flag. Only the ad unit id is
 * taken from the request object, which is not kept.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbg;

import org.json.JSONObject;

public final class AdRequestConfig {

    public final String adUnitId;
    public final JSONObject extras;
    public final String adFormat;
    public final String requestId;
    public final boolean testMode;

    public AdRequestConfig(String adFormat, zzbbg request, String requestId, JSONObject extras, boolean testMode) {
        // The request must be non-null here, since its field is read at once.
        this.adUnitId = request.a;
        this.extras = extras;
        this.adFormat = adFormat;
        this.requestId = requestId;
        this.testMode = testMode;
    }
}
