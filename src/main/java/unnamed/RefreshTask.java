/*
 * Runnable that hands the target's three state values and the force flag captured at construction
 * to the target listener's onUpdate.
 */
package unnamed;

public final class RefreshTask implements Runnable {

    public final RefreshSource target;
    public final boolean forceRefresh;

    public RefreshTask(RefreshSource target, boolean forceRefresh) {
        this.target = target;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        RefreshSource target = this.target;
        boolean forceRefresh = this.forceRefresh;
        // State values are read when the task runs, not when it is created, so the listener sees
        // the latest state.
        target.listener.onUpdate(target.state.getFirst(), target.state.getSecond(), target.state.getThird(), forceRefresh);
    }
}
