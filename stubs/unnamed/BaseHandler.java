// Stand-in for an ad SDK internal handler interface.
package unnamed;

public interface BaseHandler {
}
