// Stand-in for a Dagger factory as compiled into the ad SDK: provides an object.
package unnamed;

public interface InstanceFactory {
    Object get();
}
