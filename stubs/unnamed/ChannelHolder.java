// Stand-in for an ad SDK internal: holds a connection manager.
package unnamed;

public class ChannelHolder {
    public ConnectionManager channel;
}
