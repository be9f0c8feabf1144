/*
 * Koin definition that ignores the scope and the parameters and returns Providers.create().
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultProviderDefinition : (Scope, DefinitionParameters) -> Any? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? = Providers.create()
}
