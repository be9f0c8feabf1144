// Stand-in for a Google Mobile Ads internal: the ad WebView's registry of event handlers.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdWebView implements HandlerRegistry {
    public final Map<String, EventHandler> handlers = new HashMap<>();

    @Override
    public void addHandler(String path, EventHandler handler) {
        handlers.put(path, handler);
    }
}
