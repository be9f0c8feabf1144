// Stand-in for Glide's LocalUriFetcher: opens a content URI and closes what it opened.
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class UriFetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;

    public UriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Object loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void close(Object data) throws IOException;

    public abstract Class<?> getDataClass();
}
