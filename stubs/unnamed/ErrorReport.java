// Stand-in for myTarget's error report: no server is told here, the report is logged.
package unnamed;

import android.content.Context;
import android.util.Log;

public class ErrorReport {
    public final String name;
    public String message;
    public int slotId;
    public String url;

    public ErrorReport(String name) {
        this.name = name;
    }

    public static ErrorReport create(String name) {
        return new ErrorReport(name);
    }

    public void send(Context context) {
        Log.w("AdErrors", name + ": " + message + " (slot " + slotId + ", " + url + ")");
    }
}
