// Stand-in for Glide's DataFetcher.DataCallback.
package unnamed;

public interface DataFetcherCallback<T> {
    void onDataReady(T data);

    void onLoadFailed(Exception e);
}
