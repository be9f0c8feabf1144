// Stand-in for myTarget's impression callback of a view binder.
package unnamed;

public class ImpressionCallback {
    public final ViewBinder viewBinder;

    public ImpressionCallback(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
