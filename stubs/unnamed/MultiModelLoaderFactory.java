// Stand-in for Glide's MultiModelLoaderFactory.
package unnamed;

public class MultiModelLoaderFactory {
}
