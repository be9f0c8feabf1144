/*
 * Accepts an integer only when SettingType's value map has an entry for it.
 */
package unnamed;

public final class EnumValueChecker implements ValueVerifier {

	public static final ValueVerifier PREDICATE = new EnumValueChecker();

	@Override
	public final boolean isValid(int value) {
		return SettingType.valueMap.lookup(value) != null;
	}
}
