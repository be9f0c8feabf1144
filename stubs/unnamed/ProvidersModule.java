// Stand-in for a Google Mobile Ads internal Dagger module holding the application context.
package unnamed;

public class ProvidersModule {
    public ApplicationContext context;
}
