// Stand-in for Play services' ObjectWrapper: wraps an object passed to a remote call.
package unnamed;

public class ObjectWrapper {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
