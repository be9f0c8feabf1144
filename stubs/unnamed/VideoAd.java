// Stand-in for myTarget's video ad: a banner built from a VAST video banner.
package unnamed;

public class VideoAd extends Banner {
    public MediaData mediaData;
    public Banner companion;
    public int type;
    public boolean directLink;
    public boolean openInBrowser;
    public float duration;

    public static VideoAd create() {
        return new VideoAd();
    }

    public void applyBanner(VideoBanner banner) {
        duration = banner.duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDirectLink(boolean directLink) {
        this.directLink = directLink;
    }

    public void setOpenInBrowser(boolean openInBrowser) {
        this.openInBrowser = openInBrowser;
    }
}
