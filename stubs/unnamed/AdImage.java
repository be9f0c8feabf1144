// Stand-in for a Google Mobile Ads internal: a native ad image.
package unnamed;

public interface AdImage {
}
