/*
 * Asks the measurement service to bundle one event for an app id and passes the resulting bytes to
 * the callback through the owner's utils.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzao;

public final class EventRunnable implements Runnable {
    public final zzao event;
    public final String appId;
    public final BundleReceiver callback;
    public final MeasurementServiceClient owner;

    public EventRunnable(MeasurementServiceClient owner, zzao event, String appId, BundleReceiver callback) {
        this.owner = owner;
        this.event = event;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte[] data = null;
        try {
            MeasurementService service = this.owner.service;
            if (service == null) {
                this.owner.getLog().error.log("Discarding data. Failed to send event to service to bundle");
                return;
            }

            data = service.bundleEvent(this.event, this.appId);
            // Activity is recorded only after the service call returned without throwing.
            this.owner.recordActivity();
        } catch (RemoteException e) {
            this.owner.getLog().error.log("Failed to send event to the service to bundle", e);
        } finally {
            // Runs in finally, so the callback is answered on every path: with null when there is
            // no service (the early return still runs it) or the call throws, otherwise with the
            // bundled bytes.
            this.owner.getUtils().sendBytes(this.callback, data);
        }

    }
}
