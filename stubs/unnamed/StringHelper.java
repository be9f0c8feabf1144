// Stand-in for a string helper compiled into Glide and myTarget.
package unnamed;

public final class StringHelper {
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
