/*
 * Builds a MovieSearchViewModel from the scope's MovieRepository, fetched with no qualifier or
 * parameters; the definition's own parameters are ignored.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelDefinition : (Scope, DefinitionParameters) -> MovieSearchViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MovieSearchViewModel {
        val repository: MovieRepository = scope.get(MovieRepository::class, null, null)
        return MovieSearchViewModel(repository)
    }
}
