/*
 * Koin module that registers a MovieFragment factory under a MovieFragment type qualifier and
 * declares an empty scope for that fragment.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

import com.obvazo.mainapp.main.movie.MovieFragment

object MovieModules {
    @JvmField
    val module: Module = module {

        fragment(TypeQualifier(MovieFragment::class)) { MovieFragment()}

        scope<MovieFragment> { }
    }
}
