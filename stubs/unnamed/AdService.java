// Stand-in for myTarget's ad service: a URL with its redirect chain, flags and statistics.
package unnamed;

import java.util.ArrayList;

public class AdService {
    public final String url;
    public int id;
    public int doOnEmptyResponseFromId = -1;
    public int redirectCount;
    public boolean doAfter;
    public boolean isMidrollPoint;
    public float allowCloseDelay;
    public float point = -1;
    public float pointP = -1;
    public Boolean allowClose;
    public Boolean hasPause;
    public Boolean allowSeek;
    public Boolean allowSkip;
    public Boolean allowTrackChange;
    public Boolean openInBrowser;
    public Boolean directLink;
    public String label;
    public ArrayList<Stat> statistics;
    public ArrayList<Stat> serviceStatistics = new ArrayList<>();
    public ArrayList<CompanionBanner> companionBanners;
    public final StatHolder statHolder = new StatHolder();
    public final ArrayList<AdService> children = new ArrayList<>();

    public AdService(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public int getRedirectCount() {
        return redirectCount;
    }

    public void setRedirectCount(int redirectCount) {
        this.redirectCount = redirectCount;
    }

    public void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public Boolean getAllowClose() {
        return allowClose;
    }

    public void setAllowClose(Boolean allowClose) {
        this.allowClose = allowClose;
    }

    public Boolean getHasPause() {
        return hasPause;
    }

    public void setHasPause(Boolean hasPause) {
        this.hasPause = hasPause;
    }

    public void setAllowSeek(Boolean allowSeek) {
        this.allowSeek = allowSeek;
    }

    public void setAllowSkip(Boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public void setAllowTrackChange(Boolean allowTrackChange) {
        this.allowTrackChange = allowTrackChange;
    }

    public Boolean getOpenInBrowser() {
        return openInBrowser;
    }

    public void setOpenInBrowser(Boolean openInBrowser) {
        this.openInBrowser = openInBrowser;
    }

    public Boolean getDirectLink() {
        return directLink;
    }

    public void setDirectLink(Boolean directLink) {
        this.directLink = directLink;
    }

    public ArrayList<Stat> getStatistics() {
        return statistics;
    }

    public void addChild(AdService child) {
        children.add(child);
    }
}
