/*
 * Registers the MovieApi singleton with Koin.
 */
package unnamed

import com.obvazo.base.api.MovieApi
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module: the backend's Retrofit interface.
 */
object ApiModule {
    val module = module {
        // Needs a Retrofit definition from another module; the API is created once and shared.
        single { get<Retrofit>().create(MovieApi::class.java) }
    }
}
