// Stand-in for a Google Mobile Ads internal: an ad's context.
package unnamed;

public class AdContext {
}
