// Stand-in for the log and null-check helpers compiled into the app and its ad SDK: writes to android.util.Log.
package unnamed;

import android.util.Log;

public final class Logger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void log(String message, Object value) {
        Log.d("Obvazo", message + " " + value);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
