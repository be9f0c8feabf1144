// Stand-in for myTarget's stat parser: reads "type" and "url" of each stat object.
package unnamed;

import android.content.Context;
import org.json.JSONArray;
import org.json.JSONObject;

public class StatParser {
    public StatParser(AdService adService, AdConfig adConfig, Context context) {
    }

    public Stat parseStat(JSONObject json, float duration) {
        String url = json.optString("url");
        return url.isEmpty() ? null : new Stat(json.optString("type"), url);
    }

    public void parseStats(StatHolder holder, JSONObject json, String id, float duration) {
        JSONArray array = json.optJSONArray("statistics");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject statJson = array.optJSONObject(i);
            Stat stat = statJson == null ? null : parseStat(statJson, duration);
            if (stat != null) {
                holder.add(stat);
            }
        }
    }
}
