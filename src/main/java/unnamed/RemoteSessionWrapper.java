/*
 * Forwards version queries and event sends unchanged to the delegate service's handler. Remote
 * failures reach the caller as RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class RemoteSessionWrapper extends RemoteProxyBase {

    public final RemoteService delegate;

    public final String getVersion() throws RemoteException {
        // The handler is read from the delegate on each call, not captured at construction.
        return this.delegate.handler.getVersion();
    }

    public final void sendEvent(String listener, String eventName, Bundle data) throws RemoteException {
        this.delegate.handler.sendEvent(listener, eventName, data);
    }

    public RemoteSessionWrapper(RemoteService delegate) {
        this.delegate = delegate;
    }
}
