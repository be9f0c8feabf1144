// Stand-in for myTarget's AdChoices data.
package unnamed;

public class AdChoices {
    public ImageData icon;
}
