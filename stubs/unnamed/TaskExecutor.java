// Stand-in for the ad SDK's shared task executor.
package unnamed;

public class TaskExecutor extends BaseTaskExecutor {
}
