// Stand-in for myTarget's ImageData as the app's ad SDK names it: an image URL with its size.
package unnamed;

public class ErrorListener {
    public final String url;
    public final int width;
    public final int height;

    public ErrorListener(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
