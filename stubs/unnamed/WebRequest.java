// Stand-in for Volley's Request.
package unnamed;

/**
 * Empty and concrete in this stub, unlike Volley's Request, which is abstract and declares
 * parseNetworkResponse and deliverResponse.
 */
public class WebRequest<T> {
}
