// Stand-in for a Google Mobile Ads internal: an ad context with its JSON.
package unnamed;

import org.json.JSONObject;

public class AdContextJson {
    public final AdContext context;
    public final JSONObject json;

    public AdContextJson(AdContext context, JSONObject json) {
        this.context = context;
        this.json = json;
    }
}
