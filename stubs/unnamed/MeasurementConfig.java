// Stand-in for the Firebase measurement config: the set of enabled feature flags.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class MeasurementConfig {
    public final Set<FeatureFlag> enabled = new HashSet<>();

    public boolean isEnabled(FeatureFlag flag) {
        return enabled.contains(flag);
    }
}
