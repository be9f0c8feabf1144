// Stand-in for an ad SDK's media callback.
package unnamed;

public interface MediaCallback<T> {
}
