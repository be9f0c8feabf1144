// Stand-in for Glide's Preconditions: rejects null with a message.
package unnamed;

public final class Checks {
    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
