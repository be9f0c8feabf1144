/*
 * Submits a DelegateLoadTask to the shared background executor and returns its Future; the
 * weak-keyed cache is reachable by the task.
 */
package unnamed;

import android.content.Context;

import java.util.WeakHashMap;
import java.util.concurrent.Future;

public final class AsyncLoader {
    public WeakHashMap<Context, DelegateCreator> cache = new WeakHashMap<>();

    public final Future<Delegate> loadAsync(Context context) { //异步加载
        return ((BaseTaskExecutor) ExecutorPool.background).submit(new DelegateLoadTask(this, context));
    }
}
