// Stand-in for myTarget's banner parser: reads a banner's id and statistics.
package unnamed;

import android.content.Context;
import org.json.JSONObject;

public class BannerParser {
    public final StatParser statParser;

    public BannerParser(AdService adService, AdConfig adConfig, Context context) {
        statParser = new StatParser(adService, adConfig, context);
    }

    public static BannerParser create(AdService adService, AdConfig adConfig, Context context) {
        return new BannerParser(adService, adConfig, context);
    }

    public Banner parse(JSONObject json, String mraidJs) {
        String id = json.optString("bannerID", json.optString("id"));
        if (id.isEmpty()) {
            return null;
        }
        Banner banner = new Banner();
        banner.id = id;
        statParser.parseStats(banner.statHolder, json, id, -1);
        return banner;
    }
}
