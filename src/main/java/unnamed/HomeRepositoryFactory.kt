package unnamed

object HomeRepositoryFactory : Function2<KoinScope, SourceRequest, Any> {
    override fun invoke(wireDb: KoinScope, parameters: SourceRequest): Any {
        // Builds a SeriesViewModel over the MovieRepository resolved from the scope; parameters
        // are unused.
        return SeriesViewModel(wireDb.get(MovieRepository::class,null, null))
    }

}
