/*
 * Each public load call subscribes to a repository or DAO Single, keeps the subscription in
 * disposables(), and posts the result into one of the LiveData fields the home and Show all
 * screens observe. The seven row loaders share load() and differ only in the type string and the
 * LiveData pair they write. fetchHomeMovies takes the same path but writes movies and has no
 * state. The watch history is read from the DAO and turned into DataMovie items for display.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvazo.base.api.model.Banner
import com.obvazo.base.api.model.BannerData
import com.obvazo.base.api.model.DataMovie
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.base.api.model.HomeMovies.Companion.MovieType
import com.obvazo.base.datahandling.ResultObserver

/**
 * Home's banners, watch history and seven category rows, and Show all's one list. A row's state
 * is true while its page loads and, as the row's adapter has it, once an empty page has ended the
 * row; any row's failure goes to error.
 */
class HomeViewModel(
    private val movieRepository: MovieRepository,
    private val historyDao: HistoryDao
) : BaseViewModel() {
    val banners: LiveData<List<Banner>> = MutableLiveData()
    val watchHistory: LiveData<List<DataMovie>> = MutableLiveData()
    val error: LiveData<Error> = MutableLiveData()

    val recentRelease: LiveData<HomeMovies> = MutableLiveData()
    val popular: LiveData<HomeMovies> = MutableLiveData()
    val topRate: LiveData<HomeMovies> = MutableLiveData()
    val dub: LiveData<HomeMovies> = MutableLiveData()
    val ongoing: LiveData<HomeMovies> = MutableLiveData()
    val recentAdded: LiveData<HomeMovies> = MutableLiveData()
    val chinese: LiveData<HomeMovies> = MutableLiveData()

    val recentReleaseState: LiveData<Boolean> = MutableLiveData()
    val popularState: LiveData<Boolean> = MutableLiveData()
    val topRateState: LiveData<Boolean> = MutableLiveData()
    val dubState: LiveData<Boolean> = MutableLiveData()
    val ongoingState: LiveData<Boolean> = MutableLiveData()
    val recentAddedState: LiveData<Boolean> = MutableLiveData()
    val chineseState: LiveData<Boolean> = MutableLiveData()

    private val movies = MutableLiveData<HomeMovies>()

    fun getMovies(): LiveData<HomeMovies> = movies

    /**
     * Every field is created as a MutableLiveData, so this cast holds; postValue is used because
     * results may arrive off the main thread.
     */
    private fun <T> LiveData<T>.post(value: T) = (this as MutableLiveData<T>).postValue(value)

    fun reloadBanners() {
        disposables().add(movieRepository.getBanners().subscribeWith(object : ResultObserver<BannerData>() {
            override fun onSuccess(data: BannerData) = banners.post(data.data.orEmpty())
            override fun onError(error: Error) = this@HomeViewModel.error.post(error)
        }))
    }

    fun reloadWatchHistory() {
        disposables().add(historyDao.getMovieHistories().subscribeWith(object : ResultObserver<List<HistoryEntity>>() {
            override fun onSuccess(data: List<HistoryEntity>) = watchHistory.post(data.map { it.toDataMovie() })
            // A failed read posts nothing, leaving watchHistory as it was and error untouched.
            override fun onError(error: Error) {
            }
        }))
    }

    /** Show all of the watch history: the whole list as one page. */
    fun fetchMovieHistory() {
        disposables().add(historyDao.getMovieHistories().subscribeWith(object : ResultObserver<List<HistoryEntity>>() {
            override fun onSuccess(data: List<HistoryEntity>) = movies.postValue(HomeMovies(data.map { it.toDataMovie() }, 1))
            override fun onError(error: Error) = this@HomeViewModel.error.post(error)
        }))
    }

    /** Show all of one home list; type is a HomeMovies.MovieType string. */
    fun fetchHomeMovies(type: String, page: Int, pageSize: Int) = load(type, page, pageSize, movies, null)

    /**
     * Each row loader pairs a MovieType string with that row's list and state LiveData; the caller
     * passes the page it wants and the page size.
     */
    fun loadRecentRelease(page: Int, pageSize: Int) =
        load(MovieType.RECENT_RELEASE.type, page, pageSize, recentRelease, recentReleaseState)

    fun loadPopular(page: Int, pageSize: Int) = load(MovieType.POPULAR.type, page, pageSize, popular, popularState)

    fun loadTopRate(page: Int, pageSize: Int) = load(MovieType.TOP_RATE.type, page, pageSize, topRate, topRateState)

    fun loadDub(page: Int, pageSize: Int) = load(MovieType.DUB.type, page, pageSize, dub, dubState)

    fun loadOngoing(page: Int, pageSize: Int) = load(MovieType.ONGOING.type, page, pageSize, ongoing, ongoingState)

    fun loadRecentAdded(page: Int, pageSize: Int) =
        load(MovieType.RECENTLY_ADDED.type, page, pageSize, recentAdded, recentAddedState)

    fun loadChinese(page: Int, pageSize: Int) = load(MovieType.CHINESE.type, page, pageSize, chinese, chineseState)

    /**
     * Example: loadPopular(2, 20) posts popularState true. On 20 movies it posts the page to
     * popular and popularState false, so the row may ask for page 3. On an empty page it posts
     * true and the row stays ended. On failure it posts the error and false, so the row can ask
     * again.
     */
    private fun load(type: String, page: Int, pageSize: Int, list: LiveData<HomeMovies>, state: LiveData<Boolean>?) {
        // The state goes true before the request, so the row asks for nothing more while the
        // request runs.
        state?.post(true)
        disposables().add(movieRepository.getHomeMovies(type, page, pageSize).subscribeWith(object : ResultObserver<HomeMovies>() {
            override fun onSuccess(data: HomeMovies) {
                list.post(data)
                state?.post(data.data.isNullOrEmpty())
            }

            override fun onError(error: Error) {
                this@HomeViewModel.error.post(error)
                state?.post(false)
            }
        }))
    }

    /**
     * movieType and time are not carried over; the remaining fields go across in DataMovie's
     * constructor order.
     */
    private fun HistoryEntity.toDataMovie() = DataMovie(id, movieName, thumbnail, subType, yearReleased, episode, rate)
}
