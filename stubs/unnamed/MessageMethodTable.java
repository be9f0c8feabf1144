// Stand-in for protobuf-lite's generated switch map of method numbers 1..7.
package unnamed;

public final class MessageMethodTable {
    public static final int[] methodIndex = {1, 2, 3, 4, 5, 6, 7};
}
