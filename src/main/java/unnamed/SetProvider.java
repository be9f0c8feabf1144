/*
 * Supplies the listener set held by a ListenerModule, reading the module's field on every get and
 * passing it through AdSizeUtils.checkNotNull first; create only wraps the constructor.
 */
package unnamed;

import java.util.Set;

public final class SetProvider implements ValueProvider {
    public final ListenerModule module;

    public SetProvider(ListenerModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Set<ExecutorProvider<AdEventListener>> listeners = module.listeners;
        AdSizeUtils.checkNotNull(listeners, "Cannot return null from a non-@Nullable @Provides method");
        return listeners;
    }

    public static SetProvider create(ListenerModule module) {
        return new SetProvider(module);
    }
}
