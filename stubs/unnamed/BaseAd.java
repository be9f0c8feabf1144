// Stand-in for a Google Mobile Ads internal: a loaded ad.
package unnamed;

public interface BaseAd {
}
