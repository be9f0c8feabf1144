// Stand-in for myTarget's ad response.
package unnamed;

public class AdResponse {
}
