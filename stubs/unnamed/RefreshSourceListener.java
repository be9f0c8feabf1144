// Stand-in for an ad SDK internal: told the three parts of a state on refresh.
package unnamed;

public interface RefreshSourceListener {
    void onUpdate(Object first, Object second, Object third, boolean forceRefresh);
}
