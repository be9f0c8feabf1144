// Stand-in for a Google Mobile Ads internal: client proxy of an ad loader builder.
package unnamed;

import android.os.IBinder;

public class AdLoaderBuilderProxy implements AdLoaderBuilder {
    public final IBinder remote;

    public AdLoaderBuilderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
