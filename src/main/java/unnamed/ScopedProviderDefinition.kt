package unnamed

import org.koin.core.parameter.DefinitionParameters as xm5
import org.koin.core.scope.Scope as en5

object ScopedProviderDefinition : (en5, xm5) -> Any? {
    /**
     * Unlike the default definition, the result depends on the resolving scope.
     */
    override fun invoke(scope: en5, parameters: xm5): Any? = Providers.createFrom(oh5.a(scope))
}
