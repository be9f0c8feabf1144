// Stand-in for Dagger's Preconditions: rejects null with a message.
package unnamed;

public final class NullChecks {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
