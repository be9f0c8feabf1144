// Stand-in for myTarget's slider view interface.
package unnamed;

public interface SliderView {
    boolean isItemCompletelyVisible(int position);

    void onPageSelected(int position);

    void setListener(Listener listener);

    interface Listener {
    }
}
