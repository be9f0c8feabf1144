// Stand-in for myTarget's player view.
package unnamed;

public interface PlayerView {
    Object getState();

    void dispose();
}
