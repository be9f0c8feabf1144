/*
 * Cancels a session timeout on the worker thread in two steps, each gated by its own feature flag:
 * removing the pending TimeoutTask from the controller's handler, and clearing the stored pending
 * flag.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public final class TimeoutHandler {
    public final SessionTracker controller;
    public TimeoutTask pendingTask;

    public TimeoutHandler(SessionTracker controller) {
        this.controller = controller;
    }

    @WorkerThread
    public final void cancelTimeout() {
        controller.checkOnWorkerThread();
        if (this.controller.app.config.isEnabled(FeatureFlags.REMOVE_PENDING_TIMER)) {
            TimeoutTask task = this.pendingTask;
            // pendingTask is not cleared here, so a later call removes the same task again.
            if (task != null) {
                this.controller.handler.removeCallbacks(task);
            }
        }
        if (this.controller.app.config.isEnabled(FeatureFlags.RESET_PENDING_FLAG)) {
            this.controller.getPreferences().pendingFlag.set(false);
        }
    }
}
