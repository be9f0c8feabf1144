/*
 * Runnable that tells the holder's listener the ad was closed, logging instead of throwing when
 * that remote call fails.
 */
package unnamed;

import android.os.RemoteException;

public final class AdClosedNotifier implements Runnable {
    public final AdListenerHolder owner;

    @Override
    public final void run() {
        try {
            this.owner.listener.onAdClosed();
        } catch (RemoteException e) {
            Logger.error("#007 Could not call remote method.", e);
        }
    }

    public AdClosedNotifier(AdListenerHolder listener) {
        owner = listener;
    }

}
