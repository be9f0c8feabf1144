/*
 * Declares one Koin module that first runs ModuleInitializer and includes viewModelModule, then
 * adds the remaining screens' view models.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module of the screens' view models: MovieSearchViewModel through ModuleInitializer,
 * SeriesViewModel through viewModelModule, and the others.
 */
object ViewModelModule {
    val module = module {
        ModuleInitializer(this)
        module(viewModelModule)
        // Each get() resolves one constructor argument from Koin by its type.
        viewModel { HomeViewModel(get(), get()) }
        viewModel { SearchViewModel(get()) }
        viewModel { DubViewModel(get()) }
        viewModel { MovieDetailViewModel(get(), get()) }
    }
}
