// Stand-in for the Firebase measurement service client: its service, log, utilities and last activity time.
package unnamed;

import android.os.SystemClock;

public class MeasurementServiceClient {
    public MeasurementService service;
    public long lastActivity;
    public final MeasurementLog log = new MeasurementLog();
    public final MeasurementUtils utils = new MeasurementUtils();

    public MeasurementLog getLog() {
        return log;
    }

    public void recordActivity() {
        lastActivity = SystemClock.elapsedRealtime();
    }

    public MeasurementUtils getUtils() {
        return utils;
    }
}
