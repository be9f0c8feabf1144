// Stand-in for a Google Mobile Ads internal: client proxy of an ad response listener.
package unnamed;

import android.os.IBinder;

public class AdResponseListenerProxy implements AdResponseListener {
    public final IBinder remote;

    public AdResponseListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
