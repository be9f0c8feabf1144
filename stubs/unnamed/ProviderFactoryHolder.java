// Stand-in for Dagger's instance holder of ProviderFactory.
package unnamed;

public final class ProviderFactoryHolder {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
}
