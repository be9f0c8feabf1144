// Stand-in for the Firebase measurement utilities: hands bundled bytes to their receiver.
package unnamed;

public class MeasurementUtils {
    public void sendBytes(BundleReceiver receiver, byte[] data) {
        if (receiver != null) {
            receiver.onBytes(data);
        }
    }
}
