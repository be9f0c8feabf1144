/*
 * Koin definition lambda that builds a PageResult from a scope-resolved dependency, ignoring
 * parameters.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ResultMapper = { scope: Scope, _: DefinitionParameters -> PageResult(scope.get()) }
