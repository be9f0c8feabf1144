// Stand-in for an ad SDK's player listener.
package unnamed;

public interface PlayerListener {
}
