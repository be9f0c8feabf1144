// Stand-in for a Google Mobile Ads internal: holds the remote ad listener.
package unnamed;

public class AdListenerHolder {
    public AdListenerRemote listener;
}
