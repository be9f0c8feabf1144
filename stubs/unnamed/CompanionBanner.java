// Stand-in for myTarget's VAST companion banner.
package unnamed;

public class CompanionBanner {
    public String id;
    public final StatHolder statHolder = new StatHolder();
    public Object extraData;
    public String htmlResource;
    public String staticResource;
    public int width;
    public int height;

    public String getHtmlResource() {
        return htmlResource;
    }

    public String getStaticResource() {
        return staticResource;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
