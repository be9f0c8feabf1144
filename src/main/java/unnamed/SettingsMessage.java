/*
 * Message type whose operations all pass through dispatchMethod, which maps an operation number
 * through MessageMethodTable.methodIndex to a new instance, a builder, schema info, the shared
 * default instance or a parser. The static initializer creates the default instance and registers
 * it in defaultInstanceMap under this class.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessage<SettingsMessage, SettingsMessage.Builder> implements ProtoMessageOrBuilder {

	public static final SettingsMessage defaultInstance;
	public static volatile ProtoParser<SettingsMessage> parser;

	public String name;
	public ProtoList items;
	public int version;
	public int flags;
	public NestedSettings settings;

	/**
	 * Fields start at their defaults: an empty name and the shared empty list for items.
	 */
	public SettingsMessage() {
		this.name = "";
		this.items = ProtoArrayList.EMPTY;
	}

	@Override
	public final Object dispatchMethod(int method, Object arg0, Object arg1) {
		// Operation numbers start at 1, so subtracting 1 indexes the table; for example, operation
		// 1 reads methodIndex[0].
		switch (MessageMethodTable.methodIndex[(method - 1)]) {
			case 1:
				return new SettingsMessage();
			case 2:
				return new Builder((MessageMethodTable) null);
			case 3:
				// The schema object array carries the enum verifier from SettingEnumVerifiers
				// alongside the other entries.
				Object[] objects = new Object[]{"", "", "", SettingEnumVerifiers.verifier(), "", ""};
				return new MessageSchemaInfo(defaultInstance, "", objects);
			case 4:
				return defaultInstance;
			case 5:
				// The parser is created lazily with double-checked locking: the volatile field is
				// read without a lock, and only a caller that finds it null takes the class lock
				// and checks again before creating one.
				ProtoParser<SettingsMessage> current = parser;
				if (current == null) {
					synchronized (SettingsMessage.class) {
						current = parser;
						if (current == null) {
							current = new ProtoMessage.DefaultParser<>(defaultInstance);
							parser = current;
						}
					}
				}

				return current;
			case 6:
				return (byte) 1;
			case 7:
				return null;
			default:
				throw new UnsupportedOperationException();
		}
	}

	static {
		// Registering the instance lets lookups by class in defaultInstanceMap find it.
		SettingsMessage instance = new SettingsMessage();
		defaultInstance = instance;
		ProtoMessage.defaultInstanceMap.put(SettingsMessage.class, instance);
	}

	public static final class Builder extends ProtoMessage.MessageBuilder<SettingsMessage, SettingsMessage.Builder> implements ProtoMessageOrBuilder {

		public Builder(MessageMethodTable table) {
			super(SettingsMessage.defaultInstance);
		}
	}
}
