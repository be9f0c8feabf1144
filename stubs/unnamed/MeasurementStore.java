// Stand-in for a Firebase measurement internal: rows kept by app id, package name and origin.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementStore {
    public final Map<String, List<Object>> rows = new HashMap<>();

    public synchronized List<Object> query(String appId, String packageName, String origin) {
        List<Object> found = rows.get(appId + "/" + packageName + "/" + origin);
        return found == null ? new ArrayList<>() : new ArrayList<>(found);
    }
}
