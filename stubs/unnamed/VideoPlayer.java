// Stand-in for myTarget's video player.
package unnamed;

public interface VideoPlayer {
    void stop();
}
