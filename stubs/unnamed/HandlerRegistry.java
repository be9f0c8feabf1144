// Stand-in for a Google Mobile Ads internal: registers event handlers by path.
package unnamed;

public interface HandlerRegistry {
    void addHandler(String path, EventHandler handler);
}
