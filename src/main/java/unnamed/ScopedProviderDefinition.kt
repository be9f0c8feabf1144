/*
 * Koin definition that calls Providers.createFrom with the Android context from the scope; the
 * parameters are ignored.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScopedProviderDefinition : (Scope, DefinitionParameters) -> Any? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? = Providers.createFrom(scope.androidContext())
}
