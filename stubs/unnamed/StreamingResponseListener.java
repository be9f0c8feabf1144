// Stand-in for a Google Mobile Ads internal: the streaming response listener binder interface.
package unnamed;

public interface StreamingResponseListener extends android.os.IInterface {
}
