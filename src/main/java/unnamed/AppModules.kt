/*
 * Builds the app's root Koin module: it registers a ConfigViewModel from two injected values, then
 * calls module(...) once for each of eight feature modules.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    @JvmField
    val module: Module = module {
        viewModel { ConfigViewModel(get(), get()) }

        module(SearchModules.module)

        module(DetailModules.module)

        module(PlayerModules.module)

        module(MovieModules.module)

        module(SeriesModules.module)

        module(GenreModules.module)

        module(NetworkModules.module)

        module(ShowModules.module)
    }
}
