// Stand-in for an ad SDK internal: the session handler a remote service forwards to.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public interface SessionHandler {
    String getVersion() throws RemoteException;

    void sendEvent(String listener, String eventName, Bundle data) throws RemoteException;
}
