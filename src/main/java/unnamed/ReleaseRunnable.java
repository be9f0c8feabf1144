/*
 * Runnable that releases the owning service's player when run. The stored flag is not read here.
 */
package unnamed;

public final class ReleaseRunnable implements Runnable {
    public final PlaybackService owner;
    public final boolean flag;

    @Override
    public final void run() {
        this.owner.player.release();
    }

    public ReleaseRunnable(PlaybackService owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }
}
