/*
 * Provider that builds a new ExecutorProvider on every get(). Each one pairs an ExecutorBinding
 * over the module's application context with an executor from the lazy provider.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ModuleExecutorFactory implements Provider {
    public final ProvidersModule module;
    public final Lazy2<Executor> executorProvider;

    @Override
    public final Object get() {
        ProvidersModule module = this.module;
        // The executor is fetched on each get() call, not in the constructor.
        Executor executor = this.executorProvider.get();
        ApplicationContext applicationContext = module.context;
        ExecutorProvider executorBinding = new ExecutorProvider(
                new ExecutorBinding(applicationContext), executor);
        // Throws if the result were null, keeping the non-null contract of get().
        Logger.checkNotNull(executorBinding, "Cannot return null from a non-@Nullable @Provides method");
        return executorBinding;
    }

    public ModuleExecutorFactory(ProvidersModule module, Lazy2<Executor> provider) {
        this.module = module;
        this.executorProvider = provider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static ModuleExecutorFactory create(ProvidersModule module, Lazy2<Executor> provider) {
        return new ModuleExecutorFactory(module, provider);
    }
}
