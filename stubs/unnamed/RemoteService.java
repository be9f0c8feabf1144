// Stand-in for an ad SDK internal: a remote service with its session handler.
package unnamed;

public class RemoteService {
    public SessionHandler handler;
}
