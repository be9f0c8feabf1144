// Stand-in for a string helper compiled into myTarget.
package unnamed;

public final class StringUtil {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
