// Stand-in for protobuf-lite's generated enum verifier accessor.
package unnamed;

public final class SettingEnumVerifiers {
    public static ValueVerifier verifier() {
        return EnumValueChecker.PREDICATE;
    }
}
