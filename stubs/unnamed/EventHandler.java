// Stand-in for a Google Mobile Ads internal: a handler of a named ad WebView event with its parameters.
package unnamed;

import java.util.Map;

public interface EventHandler {
    void handleEvent(Object source, Map params);
}
