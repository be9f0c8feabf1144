/*
 * Callable that asks the owner's measurement store for one app, package and origin, after first
 * making sure the owner's manager is initialized.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final MeasurementService owner;
    public final zzn appInfo;
    public final String packageName;
    public final String origin;

    @Override
    public final Object call() throws Exception {
        // Runs before getStore(), so the query never reaches a manager that has not been
        // initialized.
        this.owner.manager.ensureInitialized();
        // Any exception from the query propagates out of call().
        return this.owner.manager.getStore().query(this.appInfo.a, this.packageName, this.origin);
    }

    public ServiceCallTask(MeasurementService owner, zzn appInfo, String packageName, String origin) {
        this.owner = owner;
        this.appInfo = appInfo;
        this.packageName = packageName;
        this.origin = origin;
    }
}
