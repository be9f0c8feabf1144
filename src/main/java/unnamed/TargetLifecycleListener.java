/*
 * Fans the start, stop and destroy callbacks out to each registered target. The set is backed by a
 * WeakHashMap, so targets are held weakly and one no longer referenced elsewhere drops out without
 * being removed; its iteration order is unspecified, so targets must not rely on being called in
 * any order.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class TargetLifecycleListener implements LifecycleListener {//保存支持生命周期事件的对象，转发生命周期事件。
    public final Set<LifecycleTarget<?>> targets = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void onDestroy() {
        // Each callback loops over the collection from CollectionUtil.snapshot rather than the
        // live weak set.
        Iterator targetsIterable = CollectionUtil.snapshot(this.targets).iterator();

        while (targetsIterable.hasNext()) {
            LifecycleTarget target = (LifecycleTarget) targetsIterable.next();
            target.onDestroy();
        }

    }

    @Override
    public void onStart() {
        Iterator targets = CollectionUtil.snapshot(this.targets).iterator();

        while (targets.hasNext()) {
            LifecycleTarget target = (LifecycleTarget) targets.next();
            target.onStart();
        }

    }

    @Override
    public void onStop() {
        Iterator targets = CollectionUtil.snapshot(this.targets).iterator();

        while (targets.hasNext()) {
            LifecycleTarget target = (LifecycleTarget) targets.next();
            target.onStop();
        }

    }
}
