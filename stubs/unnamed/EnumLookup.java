// Stand-in for protobuf-lite's Internal.EnumLiteMap.
package unnamed;

public interface EnumLookup<T> {
    T lookup(int number);
}
