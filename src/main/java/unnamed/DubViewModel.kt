/*
 * Loads pages of dub titles through the repository and publishes each page or error as LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.base.api.model.SearchData
import com.obvazo.base.datahandling.ResultObserver

/**
 * The Dub tab's pages: every title with the dub sub type.
 */
class DubViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {
    /**
     * Exposed read-only; inside, it is cast to MutableLiveData in order to post.
     */
    val movies: LiveData<SearchData> = MutableLiveData()
    val errorMessage: LiveData<Error> = MutableLiveData()

    /**
     * Each call adds a new subscription; pages are not merged here, and each result replaces the
     * previous value.
     */
    fun loadMovies(page: Int, pageSize: Int) {
        disposables().add(
            movieRepository.search(null, null, HomeMovies.Companion.SubType.DUB.type, null, page, pageSize)
                .subscribeWith(object : ResultObserver<SearchData>() {
                    // postValue works from any thread and hands the value to the main thread.
                    override fun onSuccess(data: SearchData) = (movies as MutableLiveData).postValue(data)

                    override fun onError(error: Error) = (errorMessage as MutableLiveData).postValue(error)
                })
        )
    }
}
