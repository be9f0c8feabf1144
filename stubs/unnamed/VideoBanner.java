// Stand-in for myTarget's VAST video banner.
package unnamed;

import java.util.ArrayList;

public class VideoBanner {
    public final StatHolder statHolder = new StatHolder();
    public float duration;
    public String label;
    public final ArrayList<CompanionBanner> companionBanners = new ArrayList<>();
    public Object extraData;
    public MediaData mediaData;

    public MediaData getMediaData() {
        return mediaData;
    }
}
