// Stand-in for a Google Mobile Ads internal: client proxy of a streaming response listener.
package unnamed;

import android.os.IBinder;

public class StreamingResponseListenerProxy implements StreamingResponseListener {
    public final IBinder remote;

    public StreamingResponseListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
