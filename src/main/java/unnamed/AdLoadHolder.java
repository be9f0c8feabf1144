/*
 * Mutable holder tying a loader to its request, loaded ad and load time.
 */
package unnamed;

public final class AdLoadHolder<AdT extends BaseAd> {
    public AdLoader<AdT> loader;
    public long loadTime;
    public AdRequestParams request;
    public AdT ad;
}
