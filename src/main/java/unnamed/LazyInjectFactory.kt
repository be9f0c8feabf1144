/*
 * A function object that looks clazz up in the global Koin context on every invoke. Koin must be
 * started before the first call, and a null qualifier or null parameters select the default
 * definition.
 */
package unnamed

import org.koin.core.context.KoinContextHandler
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a class from the app's Koin container when first asked, for classes Koin does not
 * build itself (the workers).
 */
class LazyInjectFactory<T : Any>(
    val clazz: Class<T>,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> T {
    override fun invoke(): T = KoinContextHandler.get().get(clazz.kotlin, qualifier, parameters)
}
