// Stand-in for Glide's ModelLoader.LoadData: a source key with its fetcher.
package unnamed;

public class LoadData<T> {
    public final Key sourceKey;
    public final DataFetcher<T> fetcher;

    public LoadData(Key sourceKey, DataFetcher<T> fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
