/*
 * Factory that takes the value from a ComponentHolder supplied by the injected source and returns
 * it, failing with a message when that value is null.
 */
package unnamed;

public final class NonNullProvider implements InstanceFactory {

	public final InstanceSource<ComponentHolder> provider;

	public NonNullProvider(ProvisionModule provider, InstanceSource<ComponentHolder> provider1) {
		this.provider = provider1;
	}

	@Override
	public final Object get() {
		ProvidedService d = this.provider.get().value;
		NullChecks.checkNotNull(d, "Cannot return null from a non-@Nullable @Provides method");
		return d;
	}
}
