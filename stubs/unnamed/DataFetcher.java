// Stand-in for Glide's DataFetcher.
package unnamed;

public interface DataFetcher<T> {
    void loadData(RequestContext priority, DataFetcherCallback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    DataSource getDataSource();
}
