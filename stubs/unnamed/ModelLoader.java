// Stand-in for Glide's ModelLoader.
package unnamed;

public interface ModelLoader<M, D> {
    LoadData<D> buildLoadData(M model, int width, int height, Options options);

    boolean handles(M model);
}
