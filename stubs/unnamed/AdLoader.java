// Stand-in for a Google Mobile Ads internal: a loader of one ad type.
package unnamed;

public interface AdLoader<T> {
}
