// Stand-in for myTarget's stat sender: no tracking server is called here, each URL is logged.
package unnamed;

import android.content.Context;
import android.util.Log;
import java.util.List;

public class StatSender {
    public static final StatSender instance = new StatSender();

    public void send(List<Stat> stats, Context context) {
        for (Stat stat : stats) {
            Log.d("AdStats", stat.type + " " + stat.url);
        }
    }
}
