// Stand-in for a Dagger typed provider as compiled into the ad SDK.
package unnamed;

public interface InstanceSource<T> {
    T get();
}
