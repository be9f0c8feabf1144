package unnamed

/**
 * The request argument is ignored; the page is built only from the scope.
 */
val ResultMapper = { scope: KoinScope, _: SourceRequest -> PageResult(scope.resolve()) }
