/*
 * Glide data fetcher that opens a local content URI as a read-only ParcelFileDescriptor through
 * the ContentResolver. LocalUriFetcher drives it, calling loadResource to open the descriptor and
 * close to release it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

  public FileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
    AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");

    // openAssetFileDescriptor can return null, so that case is turned into FileNotFoundException
    // and Glide reports a failed load instead of passing null on.
    if (assetFileDescriptor == null) {
      throw new FileNotFoundException(StringHelper.concat("FileDescriptor is null for: ", uri));
    }

    return assetFileDescriptor.getParcelFileDescriptor();
  }

  @Override
  public void close(ParcelFileDescriptor data) throws IOException {
    data.close();
  }

  /**
   * Tells Glide the data type this fetcher yields, so decoders for ParcelFileDescriptor can be
   * matched to it.
   */
  @Override
  public @NonNull Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }
}
