// Stand-in for myTarget's mediation parser: an empty mediation object gives no section.
package unnamed;

import android.content.Context;
import org.json.JSONObject;

public class MediationParser {
    public final Callback callback;
    public final AdService adService;
    public final AdConfig adConfig;
    public final Context context;

    public MediationParser(Callback callback, AdService adService, AdConfig adConfig, Context context) {
        this.callback = callback;
        this.adService = adService;
        this.adConfig = adConfig;
        this.context = context;
    }

    public MediationSection parse(JSONObject json) {
        return json.length() == 0 ? null : new MediationSection(json);
    }

    public interface Callback {
    }
}
