// Stand-in for a Google Mobile Ads internal: a listener paired with the executor it runs on.
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorProvider<T> {
    public final T value;
    public final Executor executor;

    public ExecutorProvider(T value, Executor executor) {
        this.value = value;
        this.executor = executor;
    }
}
