package unnamed

import org.koin.core.parameter.DefinitionParameters as xm5
import org.koin.core.scope.Scope as en5

object DefaultProviderDefinition : (en5, xm5) -> Any? {
    /**
     * Scope and parameters are ignored; each call returns Providers.create().
     */
    override fun invoke(scope: en5, parameters: xm5): Any? = Providers.create()
}
