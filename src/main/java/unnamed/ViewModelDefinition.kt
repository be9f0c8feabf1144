package unnamed

object ViewModelDefinition : (en5, xm5) -> MovieSearchViewModel {
    override fun invoke(scope: en5, parameters: xm5): MovieSearchViewModel {
        // The repository is resolved without qualifier or parameters, and each call builds a new
        // model.
        val repository = scope.a(MovieRepository::class, null, null) as MovieRepository
        return MovieSearchViewModel(repository)
    }
}
