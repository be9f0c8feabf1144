// Stand-in for Volley's HttpResponse.
package unnamed;

public class RawResponse {
}
