// Stand-in for an ad SDK internal: a listener with the state it is refreshed with.
package unnamed;

import kotlin.Triple;

public class RefreshSource {
    public RefreshSourceListener listener;
    public Triple<Object, Object, Object> state;
}
