package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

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
         * @param e The {@link Exception} indicating why the fetch failed.
         */
        void onFetchFailed(Key sourceKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
    
        /**
         * Asks the caller to run the fetch again; nothing is passed with the request, so no data
         * or error is reported through it.
         */
        void reschedule();
    
    }

    boolean isCancelled();

    void cancel();
}
