/*
 * Each call builds a Retrofit request on movieApi, passes it through retrofitResponseToResult, and
 * subscribes it on the io scheduler from remoteDataSource.schedulers. Nothing runs until a caller
 * subscribes, and every subscription sends a new request.
 */
package unnamed

import com.obvazo.base.api.model.BannerData
import com.obvazo.base.api.model.CategoryData
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.base.api.model.SearchData
import com.obvazo.base.datahandling.retrofitResponseToResult
import io.reactivex.Single

/**
 * The backend's lists, run on the io scheduler; callers post results from that thread.
 */
/** ResultMapper's name for the repository it builds. */
typealias PageResult = MovieRepository

class MovieRepository(val remoteDataSource: RemoteDataSource) {
    /**
     * A getter, so movieApi is read from remoteDataSource on each call.
     */
    private val api get() = remoteDataSource.movieApi

    /**
     * subscribeOn applies to the whole chain wherever it stands, so the request itself runs on the
     * io scheduler.
     */
    private fun <T> Single<T>.onIo(): Single<T> = subscribeOn(remoteDataSource.schedulers.io())

    fun getBanners(): Single<BannerData> = api.fetchBanners().retrofitResponseToResult().onIo()

    fun getCategories(): Single<CategoryData> = api.fetchCategories().retrofitResponseToResult().onIo()

    fun getHomeMovies(type: String, page: Int, pageSize: Int): Single<HomeMovies> =
        api.fetchHomeMovies(type, page, pageSize).retrofitResponseToResult().onIo()

    /** Every filter is optional: null leaves it out. */
    fun search(
        keyword: String?, movieType: String?, subType: String?,
        category: String?, page: Int, pageSize: Int
    ): Single<SearchData> =
        api.search(keyword, movieType, subType, category, page, pageSize).retrofitResponseToResult().onIo()
}
