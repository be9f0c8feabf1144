// Stand-in for a Google Mobile Ads internal: client proxy of the ad loader builder creator; no remote service answers here.
package unnamed;

import android.os.IBinder;

public class AdLoaderBuilderCreatorProxy implements AdLoaderBuilderCreator {
    public final IBinder remote;

    public AdLoaderBuilderCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public IBinder newAdLoaderBuilder(ObjectWrapper context, String adUnitId, AdapterCreator adapterCreator, int clientVersion)
            throws android.os.RemoteException {
        // Null here, where the real proxy makes a binder call.
        return null;
    }
}
