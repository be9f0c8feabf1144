// Stand-in for a Google Mobile Ads internal: loads a context's delegate through the loader's creator cache.
package unnamed;

import android.content.Context;
import java.util.concurrent.Callable;

public class DelegateLoadTask implements Callable<Delegate> {
    public final AsyncLoader loader;
    public final Context context;

    public DelegateLoadTask(AsyncLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public Delegate call() {
        DelegateCreator creator;
        synchronized (loader.cache) {
            creator = loader.cache.get(context);
            if (creator == null) {
                creator = new DelegateCreator();
                loader.cache.put(context, creator);
            }
        }
        return creator.create(context);
    }
}
