// Stand-in for Glide's ModelLoaderFactory.
package unnamed;

public interface ModelLoaderFactory<M, D> {
    ModelLoader<M, D> build(MultiModelLoaderFactory multiFactory);
}
