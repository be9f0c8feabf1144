// Stand-in for Glide's LifecycleListener.
package unnamed;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
