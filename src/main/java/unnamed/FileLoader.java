package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple model loader for loading data from a {@link File}.
 *
 * @param <Data> The type of data loaded from a {@link File}.
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
    public final FileOpener<Data> fetcher;

    public FileLoader(FileOpener<Data> fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull File model, int width, int height, @NonNull Options options) {
        // A new fetcher per request, so each load holds its own opened data; width, height and
        // options are ignored.
        return new LoadData<>(new ObjectKey(model), new FileFetcher<>(model, fetcher));
    }

    @Override
    public boolean handles(@NonNull File model) {
        // Every File is accepted; whether it can be opened is only found out in loadData.
        return true;
    }

    /**
     * Factory for producing {@link ParcelFileDescriptor} loaders from {@link File} models.
     */
    public static class FileDescriptorFactory extends FileFactory<ParcelFileDescriptor> {

        static class ParcelFileDescriptorOpener implements FileOpener<ParcelFileDescriptor> {

            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
                return ParcelFileDescriptor.class;
            }

            @Override
            public void close(ParcelFileDescriptor data) throws IOException {
                data.close();
            }

            @Override
            public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                // Read-only; a file that cannot be opened throws FileNotFoundException, which
                // loadData reports as a failure.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        public FileDescriptorFactory() {
            super(new ParcelFileDescriptorOpener());
        }
    }

    /**
     * Factory for producing {@link InputStream} loaders from {@link File} models.
     */
    public static class FileStreamFactory extends FileFactory<InputStream> {
        static class InputStreamOpener implements FileOpener<InputStream> {

            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public void close(InputStream data) throws IOException {
                data.close();
            }

            @Override
            public InputStream open(File file) throws FileNotFoundException {
                // Opens at once; a missing or unreadable file raises FileNotFoundException.
                return new FileInputStream(file);
            }
        }

        public FileStreamFactory() {
            super(new InputStreamOpener());
        }
    }

    /**
     * Base class for factories to load data for a specific type from a {@link File}.
     *
     * @param <Data> The type of data that will be loaded.
     */
    public static class FileFactory<Data> implements ModelLoaderFactory<File, Data> {
        public final FileOpener<Data> fetcherFactory;

        public FileFactory(FileOpener<Data> fetcherFactory) {
            this.fetcherFactory = fetcherFactory;
        }

        @NonNull
        @Override
        public final ModelLoader<File, Data> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader that shares the same opener; multiFactory is not
            // used.
            return new FileLoader<>(fetcherFactory);
        }

        @Override
        public final void teardown() {
            // Do nothing.
        }
    }

    /**
     * Opens one File through the opener and holds the handle until cleanup() closes it.
     */
    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        public final File file;
        public final FileOpener<Data> fetcher;
        public Data data;

        public FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            fetcher = opener;
        }

        /**
         * The file is opened synchronously inside loadData, so nothing is left in flight to
         * cancel.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void cleanup() {
            // data stays null if opening failed or loadData never ran, and then there is nothing
            // to close.
            if (data != null) {
                try {
                    // Close errors are swallowed so cleanup never throws.
                    fetcher.close(data);
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return fetcher.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Always LOCAL because the data comes straight from the file system.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            try {
                data = fetcher.open(file);
            } catch (FileNotFoundException e) {
                Log.isLoggable("FileLoader", Log.DEBUG);
                // The failure goes to the callback, and onDataReady is not called for this load.
                callback.onLoadFailed(e);
                return;
            }

            // Reached only after a successful open; cleanup() later closes this same data, so it
            // must not be used past that.
            callback.onDataReady(data);
        }
    }

    /**
     * Interface for {@link FileLoader} to use to convert a file into an resource.
     *
     * @param <Data> The type of resource that will be loaded for a given File.
     */
    public interface FileOpener<Data> {
        void close(Data data) throws IOException;
        Data open(File file) throws FileNotFoundException;
        Class<Data> getDataClass();
    }

}
