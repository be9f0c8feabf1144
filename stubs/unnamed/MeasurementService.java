// Stand-in for the Firebase measurement service: bundles an event into bytes and answers queries from its store.
package unnamed;

import android.os.Parcel;
import com.google.android.gms.measurement.internal.zzao;

public class MeasurementService {
    public MeasurementManager manager = new MeasurementManager();

    public byte[] bundleEvent(zzao event, String appId) throws android.os.RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(appId);
            parcel.writeString(event.name);
            parcel.writeBundle(event.params);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
