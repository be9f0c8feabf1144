package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // get() lets Koin resolve the single constructor argument from the module graph.
    viewModel { SeriesViewModel(get()) }
}
