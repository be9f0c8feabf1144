/*
 * Runs paged searches through the repository and publishes each page, error and loading flag as
 * LiveData for the search screen to observe. search() records its query before starting, and
 * loadData() needs that record to repeat the search later. Each request's subscription is kept in
 * the view model's disposables.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.SearchData
import com.obvazo.base.datahandling.ResultObserver

/**
 * Search by text with optional sub-type and category filters, one page at a time; loading is
 * true while a page is on its way.
 */
class SearchViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {
    private val searchResult = MutableLiveData<SearchData>()
    private val searchError = MutableLiveData<Error>()
    private val searchLoading = MutableLiveData<Boolean>()
    /**
     * Keyword, sub-type and category of the latest search; it stays null until search() first
     * runs, and while it is null loadData() does nothing.
     */
    private var lastQuery: Triple<String, String?, String?>? = null
    private var lastPageSize = 0

    fun getSearchResult(): LiveData<SearchData> = searchResult

    fun getSearchError(): LiveData<Error> = searchError

    fun getSearchLoading(): LiveData<Boolean> = searchLoading

    fun search(keyword: String, subType: String?, category: String?, page: Int, pageSize: Int) {
        lastQuery = Triple(keyword, subType, category)
        lastPageSize = pageSize
        // Set directly rather than posted, so observers see loading at once; setValue must run on
        // the main thread, so search() must be called there too.
        searchLoading.value = true
        disposables().add(
            movieRepository.search(keyword, null, subType, category, page, pageSize)
                .subscribeWith(object : ResultObserver<SearchData>() {
                    override fun onSuccess(data: SearchData) {
                        searchResult.postValue(data)
                        searchLoading.postValue(false)
                    }

                    override fun onError(error: Error) {
                        searchError.postValue(error)
                        searchLoading.postValue(false)
                    }
                })
        )
    }

    /** Runs the last search again from its first page, for a screen built anew; else nothing. */
    fun loadData() {
        val (keyword, subType, category) = lastQuery ?: return
        search(keyword, subType, category, 1, lastPageSize)
    }
}
