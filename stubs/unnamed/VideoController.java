// Stand-in for a Google Mobile Ads internal: a native ad's video controller.
package unnamed;

public interface VideoController {
}
