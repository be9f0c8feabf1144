// Stand-in for a Google Mobile Ads internal Dagger module.
package unnamed;

public class ProvisionModule {
}
