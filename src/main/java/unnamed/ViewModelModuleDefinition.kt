package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.dsl.module

val viewModelModule = module {
    // HomeRepositoryFactory resolves the single constructor argument from the module graph.
    @Suppress("UNCHECKED_CAST")
    viewModel(definition = HomeRepositoryFactory as Definition<SeriesViewModel>)
}
