// Stand-in for a Google Mobile Ads internal: consumes one object.
package unnamed;

public interface ObjectConsumer {
    void accept(Object obj);
}
