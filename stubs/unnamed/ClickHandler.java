// Stand-in for myTarget's click handler: sends the ad's click stats.
package unnamed;

import android.content.Context;

public class ClickHandler {
    public void handleClick(AdData ad, String data, Context context) {
        handleClick(ad, context);
    }

    public void handleClick(AdData ad, Context context) {
        StatSender.instance.send(ad.statHolder.getStats("click"), context);
    }
}
