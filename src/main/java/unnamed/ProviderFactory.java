package unnamed;

/** Factory that creates a new {@link ProvidedObject} on each call. */
public final class ProviderFactory implements Provider {

    @Override
    public final Object get() {
        return new ProvidedObject();
    }

    /**
     * Returns the holder's instance, yet get() still builds a new object on every call.
     */
    public static ProviderFactory getInstance() {
        return ProviderFactoryHolder.INSTANCE;
    }
}
