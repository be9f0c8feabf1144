// Stand-in for myTarget's mediation section: its JSON.
package unnamed;

import org.json.JSONObject;

public class MediationSection {
    public final JSONObject json;

    public MediationSection(JSONObject json) {
        this.json = json;
    }
}
