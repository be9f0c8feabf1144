// Stand-in for the ad SDK's shared executors.
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorPool {
    public static final Executor background = new BaseTaskExecutor();
    public static final TaskExecutor shared = new TaskExecutor();
}
