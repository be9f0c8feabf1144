// Stand-in for an ad SDK internal: a connection manager that counts its refreshes.
package unnamed;

public class ConnectionManager {
    public Object current;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }
}
