// Stand-in for javax.inject.Provider as compiled into the ad SDK: provides an object.
package unnamed;

public interface Provider {
    Object get();
}
