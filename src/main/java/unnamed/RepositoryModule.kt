/*
 * Koin module of singles. Koin resolves each get() when the definition is first requested, so the
 * MovieApi and AppSchedulers that RemoteDataSource needs may be declared in any loaded module.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin module: the remote data source, the repository over it and the app's preferences. The
 * AppSchedulers (SchedulerProvider) the data source takes is registered beside it.
 */
object RepositoryModule {
    val module = module {
        single { RemoteDataSource(get(), get()) }
        single<AppSchedulers> { SchedulerProvider() }
        single(definition = ResultMapper)
        single { AppPreferences(androidContext()) }
    }
}
