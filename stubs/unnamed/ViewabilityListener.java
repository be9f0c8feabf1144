// Stand-in for myTarget's viewability listener of a view binder.
package unnamed;

public class ViewabilityListener {
    public final ViewBinder viewBinder;

    public ViewabilityListener(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
