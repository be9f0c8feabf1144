/*
 * Abstract transport that sends a web request with extra headers and returns the raw response.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class RequestExecutor {

    public abstract RawResponse performRequest(WebRequest<?> request, Map<String, String> additionalHeaders)
        throws IOException, RequestException;
}
