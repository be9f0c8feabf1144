// Stand-in for the Firebase measurement session tracker: its app, handler and preferences.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class SessionTracker {
    public MeasurementApp app = new MeasurementApp();
    public Handler handler = new Handler(Looper.getMainLooper());
    public final Preferences preferences = new Preferences();

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public Preferences getPreferences() {
        return preferences;
    }
}
