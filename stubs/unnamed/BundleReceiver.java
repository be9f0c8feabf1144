// Stand-in for a Firebase measurement internal: receives a bundled event.
package unnamed;

public interface BundleReceiver {
    void onBytes(byte[] data);
}
