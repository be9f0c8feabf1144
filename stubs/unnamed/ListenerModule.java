// Stand-in for a Google Mobile Ads internal Dagger module holding the ad event listeners.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ListenerModule {
    public Set<ExecutorProvider<AdEventListener>> listeners = new HashSet<>();
}
