// Stand-in for a Firebase measurement internal: owns the store, set up on first use.
package unnamed;

public class MeasurementManager {
    public MeasurementStore store;

    public synchronized void ensureInitialized() {
        if (store == null) {
            store = new MeasurementStore();
        }
    }

    public MeasurementStore getStore() {
        return store;
    }
}
