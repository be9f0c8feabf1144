/*
 * Extends BaseHandler and declares an empty nested Token interface.
 */
package unnamed;

public interface RequestHandler extends BaseHandler {
  public interface Token {}
}
