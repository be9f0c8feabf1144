// Stand-in for Play services' Preconditions: rejects null.
package unnamed;

public final class ArgumentChecks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
