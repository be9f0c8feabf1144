package unnamed

object AppModules {
    @JvmField
    val module: Module = module {
        viewModel { ConfigViewModel() }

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
