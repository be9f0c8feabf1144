// Stand-in for a Google Mobile Ads internal: the binder interface of the ad loader builder creator.
package unnamed;

public interface AdLoaderBuilderCreator extends android.os.IInterface {
    android.os.IBinder newAdLoaderBuilder(ObjectWrapper context, String adUnitId, AdapterCreator adapterCreator, int clientVersion)
            throws android.os.RemoteException;
}
