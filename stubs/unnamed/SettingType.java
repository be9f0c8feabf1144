// Stand-in for a protobuf-lite enum of setting types; numbered by declaration order.
package unnamed;

public enum SettingType {
    DEFAULT;

    public static final EnumLookup<SettingType> valueMap =
            number -> number >= 0 && number < values().length ? values()[number] : null;
}
