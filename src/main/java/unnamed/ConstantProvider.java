/*
 * Provider that returns the shared ExecutorPool executor after Logger.checkNotNull checks it for
 * null.
 */
package unnamed;

public final class ConstantProvider implements Provider {
    @Override
    public final Object get() {
        TaskExecutor executor = ExecutorPool.shared;
        Logger.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }
}
