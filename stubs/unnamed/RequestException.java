// Stand-in for Volley's AuthFailureError.
package unnamed;

public class RequestException extends Exception {
}
