/*
 * Runnable that clears the connection manager's current entry before asking it to refresh, so
 * refresh runs without one.
 */
package unnamed;

public final class CloseTask implements Runnable {

    public final ChannelHolder owner;

    public CloseTask(ChannelHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ConnectionManager channel = this.owner.channel;

        channel.current = null;
        channel.refresh();
    }
}
