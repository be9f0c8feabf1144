// Stand-in for protobuf-lite's Internal.EnumVerifier.
package unnamed;

public interface ValueVerifier {
    boolean isValid(int value);
}
