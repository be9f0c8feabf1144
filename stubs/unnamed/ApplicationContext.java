// Stand-in for a Google Mobile Ads internal: the application context an ad event comes from.
package unnamed;

public class ApplicationContext {
}
