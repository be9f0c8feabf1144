// Stand-in for myTarget's HTML banner.
package unnamed;

public class HtmlBanner extends Banner {
    public String html;

    public static HtmlBanner create() {
        return new HtmlBanner();
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
