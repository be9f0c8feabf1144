/*
 * Koin definition function that resolves a MovieRepository from the scope and returns a new
 * SeriesViewModel built with it.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomeRepositoryFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return SeriesViewModel(scope.get(MovieRepository::class,null, null))
    }

}
