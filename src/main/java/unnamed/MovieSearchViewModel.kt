/*
 * Runs a paged search limited to the "movie" type through MovieRepository. Success and failure go
 * to separate LiveData. Each searchMovies call adds a new subscription to disposables(). Results
 * are posted, so observers get them on the main thread. Neither LiveData is cleared by a new
 * search, so each keeps its last value.
 */
package unnamed

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.SearchData
import com.obvazo.base.datahandling.ResultObserver

class MovieSearchViewModel(
    private val movieRepository: MovieRepository
) : BaseViewModel() {

    private val searchErrorData = MutableLiveData<Error>()
    val searchError: LiveData<Error> get() = searchErrorData

    private val searchResultData = MutableLiveData<SearchData>()
    val searchResult: LiveData<SearchData> get() = searchResultData

    /**
     * toLowerCase uses the default locale, and for this string it gives "movie".
     */
    @SuppressLint("DefaultLocale")
    fun searchMovies(pageNo: Int, pageSize: Int) {
        // Only the type filter is set. Every other filter is null, and the page number and size
        // pass through unchanged.
        disposables().add(
            movieRepository.search(
                null, "Movie".toLowerCase(), null,
                null, pageNo, pageSize
            ).subscribeWith(MovieDataObserver())
        )
    }

    inner class MovieDataObserver : ResultObserver<SearchData>() {
        override fun onError(error: Error) {
            searchErrorData.postValue(error)
        }

        override fun onSuccess(data: SearchData) {
            searchResultData.postValue(data)
        }
    }
}
