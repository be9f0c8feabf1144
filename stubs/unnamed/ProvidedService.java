// Stand-in for a Google Mobile Ads internal: a service provided by Dagger.
package unnamed;

public class ProvidedService {
}
