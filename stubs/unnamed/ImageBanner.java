// Stand-in for myTarget's image banner.
package unnamed;

public class ImageBanner extends Banner {
    public ErrorListener image;

    public static ImageBanner create() {
        return new ImageBanner();
    }

    public void setImage(ErrorListener image) {
        this.image = image;
    }
}
