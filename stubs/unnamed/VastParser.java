// Stand-in for myTarget's VAST reader: reads impressions and skips creatives and extensions; reading errors end the document.
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;

public class VastParser {
    public final AdConfig adConfig;
    public final AdService adService;
    public final Context context;
    public AdService wrapperService;
    public final ArrayList<Stat> statistics = new ArrayList<>();
    public final ArrayList<CompanionBanner> companionBanners = new ArrayList<>();
    public boolean isWrapper;
    public String label;
    public final Collection<Stat> sharedStats = new ArrayList<>();
    public final ArrayList<TrackingEvent> trackers = new ArrayList<>();
    public final List<VideoBanner> banners = new ArrayList<>();

    public VastParser(AdConfig adConfig, AdService adService, Context context) {
        this.adConfig = adConfig;
        this.adService = adService;
        this.context = context;
    }

    public void parseImpression(XmlPullParser parser) {
        String url = readText(parser);
        if (!url.isEmpty()) {
            statistics.add(new Stat("impression", url));
        }
    }

    /**
     * Whole creatives are skipped, so no video banners or tracking events are built, and
     * getBanners returns only what was put into banners from outside.
     */
    public void parseCreatives(XmlPullParser parser) {
        skip(parser);
    }

    public void parseExtensions(XmlPullParser parser) {
        skip(parser);
    }

    public void addTracking(String name, String value, VideoBanner banner) {
        banner.statHolder.add(new TrackingEvent(name, value));
    }

    public ArrayList getBanners() {
        return new ArrayList<>(banners);
    }

    public static int getEventType(XmlPullParser parser) {
        try {
            return parser.getEventType();
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    public static int next(XmlPullParser parser) {
        try {
            return parser.next();
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    public static int nextTag(XmlPullParser parser) {
        try {
            return parser.nextTag();
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    public static String readText(XmlPullParser parser) {
        try {
            return parser.nextText().trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static void skip(XmlPullParser parser) {
        int depth = 1;
        while (depth > 0) {
            int event = next(parser);
            if (event == XmlPullParser.END_DOCUMENT || event == Integer.MIN_VALUE) {
                return;
            }
            depth += event == XmlPullParser.START_TAG ? 1 : event == XmlPullParser.END_TAG ? -1 : 0;
        }
    }
}
