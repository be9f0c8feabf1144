// Stand-in for one level of the Firebase measurement log: writes to android.util.Log.
package unnamed;

import android.util.Log;

public class LogLevel {
    public void log(String message) {
        Log.e("Measurement", message);
    }

    public void log(String message, Object value) {
        Log.e("Measurement", message + " " + value);
    }
}
