// Stand-in for a Google Mobile Ads internal: an object Dagger builds anew.
package unnamed;

public class ProvidedObject {
}
