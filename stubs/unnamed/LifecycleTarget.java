// Stand-in for Glide's Target with lifecycle callbacks.
package unnamed;

public interface LifecycleTarget<T> extends LifecycleListener {
}
