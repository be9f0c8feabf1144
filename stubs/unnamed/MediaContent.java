// Stand-in for a Google Mobile Ads internal: a native ad's media content.
package unnamed;

public interface MediaContent {
}
