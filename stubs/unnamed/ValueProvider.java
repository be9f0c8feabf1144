// Stand-in for a Dagger factory as compiled into the ad SDK: provides a value.
package unnamed;

public interface ValueProvider {
    Object get();
}
