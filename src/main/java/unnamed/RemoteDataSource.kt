package unnamed

import com.obvazo.base.api.MovieApi

/**
 * The backend's Retrofit interface together with the schedulers its calls use.
 */
class RemoteDataSource(
    val movieApi: MovieApi,
    val schedulers: AppSchedulers
)
