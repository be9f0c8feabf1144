package unnamed

object ViewModelDefinition : (en5, xm5) -> MovieViewModel {
    override fun invoke(scope: en5, parameters: xm5): MovieViewModel {
        // The repository is resolved without qualifier or parameters, and each call builds a new
        // model.
        val repository = scope.a(MovieRepository::class, null, null) as MovieRepository
        return MovieViewModel(repository)
    }
}
