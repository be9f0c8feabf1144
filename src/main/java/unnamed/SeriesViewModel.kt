/*
 * Loads the Series tab's pages from the repository, filtered only by the series type, and posts
 * each page to one LiveData and each failure to another. Subscriptions are kept in the view
 * model's disposables.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.MovieDetailData
import com.obvazo.base.api.model.SearchData
import com.obvazo.base.datahandling.ResultObserver

/**
 * The Series tab's pages. getLoading() reports a failed load's Error.
 */
class SeriesViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {
    private val seriesList = MutableLiveData<SearchData>()
    private val loading = MutableLiveData<Error?>()

    fun getSeriesList(): LiveData<SearchData> = seriesList

    fun getLoading(): LiveData<Error?> = loading

    fun fetchSeries(page: Int, pageSize: Int) {
        // The type filter is the series constant in lower case; keyword, sub-type and category
        // stay null, so every series matches.
        val type = MovieDetailData.MOVIE_TYPE_SERIES.lowercase()
        disposables().add(
            movieRepository.search(null, type, null, null, page, pageSize)
                .subscribeWith(object : ResultObserver<SearchData>() {
                    override fun onSuccess(data: SearchData) {
                        seriesList.postValue(data)
                    }

                    override fun onError(error: Error) = loading.postValue(error)
                })
        )
    }
}
