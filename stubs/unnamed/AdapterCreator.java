// Stand-in for a Google Mobile Ads internal: creates mediation adapters.
package unnamed;

public interface AdapterCreator {
}
