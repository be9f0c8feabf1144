// Stand-in for an ad SDK internal: base of a binder-side wrapper.
package unnamed;

public class RemoteProxyBase {
}
