package unnamed;

import androidx.annotation.Nullable;

public interface Fetcher {

    interface FetcherCallback {

        /**
         * Callback to indicate that the useable data was retrieved from the source.
         *
         * @param data The data.
         */
        void onFetchReady(Key key, @Nullable Object data, DataFetcher<?> fetcher, DataSource currentSource, Key sourceKey);

        /**
         * Callback to indicate that fetching the data failed.
         *
         * @param message The {@link Exception} indicating why the fetch failed.
         */
        void onFetchFailed(Key sourceKey, Exception message, DataFetcher<?> models, DataSource mWidth);
    
        /**
         * Asks the caller to run the fetch again; nothing is passed with the request, so no data
         * or error is reported through it.
         */
        void reschedule();
    
    }

    boolean isCancelled();

    void cancel();
}
