// Stand-in for myTarget's response parser base: parses JSON text, null when it is not JSON.
package unnamed;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdResponseParser {
    public abstract AdResponse parseAdResponse(String response, AdService adService, AdResponse section, AdConfig adConfig, Context context);

    public abstract AdResponse parseJsonAdResponse(JSONObject json, AdService adService, AdConfig adConfig, Context context);

    public JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
