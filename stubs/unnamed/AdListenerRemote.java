// Stand-in for a Google Mobile Ads internal: the binder ad listener.
package unnamed;

public interface AdListenerRemote {
    void onAdClosed() throws android.os.RemoteException;
}
