package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.ListEpisodeData
import com.obvazo.base.api.model.MovieDetailData
import com.obvazo.base.api.model.MovieSuggestionData
import com.obvazo.base.api.model.ReportRequest
import com.obvazo.base.api.model.ServerData
import com.obvazo.base.api.model.SuccessResponse
import com.obvazo.base.api.model.UrlTokenData
import com.obvazo.base.api.model.VoteRequest
import com.obvazo.base.datahandling.ResultObserver
import com.obvazo.base.datahandling.retrofitResponseToResult
import java.util.Locale

class MovieDetailViewModel(
    private val movieRepository: MovieRepository,
    private val movieDao: HistoryDao2,
) : BaseViewModel() {
    private var seriesHistory: SeriesHistory? = null
    private var movieHistory: MovieHistory? = null
    private val movieDetail = MutableLiveData<MovieDetailData>()
    private val episodeList = MutableLiveData<ListEpisodeData>()
    private val movieSuggestion = MutableLiveData<MovieSuggestionData>()
    private val serverList = MutableLiveData<List<ServerData>>()
    private val favoriteState = MutableLiveData<Boolean>()
    private val movieError = MutableLiveData<com.obvazo.base.api.model.Error>()
    private val episodeError = MutableLiveData<com.obvazo.base.api.model.Error>()
    private var servers: List<ServerData> = ArrayList()

    init {
        // Stays false until `FavoriteByIdObserver` finds a stored favorite for this movie.
        favoriteState.value = false
    }

    fun loadEpisodes(movieId: Int, page: Int, limit: Int, sort: Int?) {
        val dataSource = movieRepository.remoteDataSource
        val observer = EpisodeListObserver()
        dataSource.movieApi.fetchListEpisode(movieId, page, limit, sort).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        // Tracked in `disposables()` so the request can be disposed together with the other
        // subscriptions.
        disposables().add(observer)
    }

    fun loadMovieSuggestions(id: Int) {
        val dataSource = movieRepository.remoteDataSource
        val observer = MovieSuggestionObserver()
        dataSource.movieApi.fetchMovieSuggestion(id).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        disposables().add(observer)
    }

    fun addFavorite() {
        val movie = movieDetail.value ?: return
        // Nothing happens until details are loaded and carry an id. The same rule holds in every
        // method that reads `movieDetail`.
        val id = movie.id?.toInt() ?: return
        val favorite = Favorite(
            id,
            movie.movieName,
            movie.subType,
            movie.movieType,
            movie.thumbnail,
            movie.yearReleased,
            movie.rate
        )

        val observer = AddFavoriteObserver()
        movieDao.addFavorite(favorite)
            .subscribe(observer)
        disposables().add(observer)

        // The topic subscription starts at once, without waiting for the database result. The
        // topic name must stay equal to the one used in `removeFavorite`.
        FirebaseMessaging.getInstance().subscribeToTopic("movie-$id")
    }

    fun loadMovieHistory(id: Int) {
        disposables().add(
            movieDao.getMovieHistoryById(id)
                .subscribeWith(MovieHistoryByIdObserver())
        )
    }

    fun loadSeriesHistory(id: Int) {
        disposables().add(
            movieDao.getSeriesHistoryById(id)
                .subscribeWith(SeriesHistoryByIdObserver())
        )
    }

    /**
     * `episode` is a zero-based index, and the stored episode is one-based. Index 0 is saved as
     * episode 1.
     */
    fun saveSeriesHistory(episode: Int) {
        // This is 0 when the episode list has not loaded yet.
        val total = episodeList.value?.data?.count() ?: 0
        val currentEpisode = episode + 1
        // Whether to insert or update depends on whether `loadSeriesHistory` found a row. Until
        // that lookup completes, or if it finds nothing, the insert path is taken.
        if (seriesHistory == null) {
            val movie = movieDetail.value ?: return
            val id = movie.id?.toInt() ?: return
            val history = SeriesHistory(
                id,
                movie.movieName,
                currentEpisode,
                total,
                System.currentTimeMillis(),
            )

            val observer = AddSeriesHistoryObserver()
            movieDao.addSeriesHistory(history)
                .subscribe(observer)
            disposables().add(observer)
        } else {
            val movie = movieDetail.value ?: return
            val id = movie.id?.toInt() ?: return
            val history = SeriesHistory(
                id,
                movie.movieName,
                currentEpisode,
                total,
                System.currentTimeMillis()
            )

            val observer = UpdateSeriesHistoryObserver()
            movieDao.updateSeriesHistory(history)
                .subscribe(observer)
            disposables().add(observer)
        }
    }

    fun removeFavorite() {
        val movie = movieDetail.value ?: return
        val id = movie.id?.toInt() ?: return
        val favorite = Favorite(
            id,
            movie.movieName,
            movie.subType,
            movie.movieType,
            movie.thumbnail,
            movie.yearReleased,
            movie.rate
        )

        val observer = RemoveFavoriteObserver()
        movieDao.removeFavorite(favorite)
            .subscribe(observer)
        disposables().add(observer)

        // Must use the same topic name as `addFavorite`.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("movie-$id")
    }

    fun updateFavorite() {
        val movie = movieDetail.value ?: return
        val id = movie.id?.toInt() ?: return
        val favorite = Favorite(
            id,
            movie.movieName,
            movie.subType,
            movie.movieType,
            movie.thumbnail,
            movie.yearReleased,
            movie.rate
        )

        disposables().add(
            movieDao.updateFavorite(favorite)
                .subscribeWith(UpdateFavoriteObserver())
        )
    }

    fun loadFavorite(id: Int) {
        disposables().add(
            movieDao.getFavoriteById(id)
                .subscribeWith(FavoriteByIdObserver())
        )
    }

    fun loadMovieDetail(id: Int) {
        val dataSource = movieRepository.remoteDataSource
        val observer = MovieDetailObserver()
        dataSource.movieApi.fetchMovieDetail(id).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        disposables().add(observer)
    }

    fun voteMovie(value: Int, userAgent: String) {
        val movie = movieDetail.value ?: return
        val id = movie.id?.toInt() ?: return

        val dataSource = movieRepository.remoteDataSource
        val observer = VoteOrReportObserver()
        dataSource.movieApi.postRateMovie(id, VoteRequest(value, userAgent)).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        disposables().add(observer)
    }

    fun reportMovie(type: String, description: String) {
        val movie = movieDetail.value ?: return
        val id = movie.id?.toInt() ?: return

        val dataSource = movieRepository.remoteDataSource
        val observer = VoteOrReportObserver()
        // The user agent comes from the episode list and is empty if that list has not loaded.
        dataSource.movieApi.postReportMovie(
            id,
            ReportRequest(type, description, episodeList.value?.userAgent.orEmpty())
        ).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        disposables().add(observer)
    }

    /**
     * Publishes the given servers; a URL-token server with a usable URL is first
     * resolved into direct server entries.
     */
    @SuppressLint("DefaultLocale")
    fun selectServer(serverData: List<ServerData>) {
        // Server types are matched case-insensitively: both sides are lowercased with the same
        // locale. Only the first URL_TOKEN entry is resolved.
        val urlTokenData =
            serverData.firstOrNull {
                it.typeServer?.lowercase(Locale.getDefault()) ==
                    MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
            }
        // This is true when there is no URL_TOKEN server or when its URL is null or blank. In that
        // case the given list is published as is, with iframe entries moved last.
        if (urlTokenData?.url.isNullOrBlank()) {
            serverList.postValue(
                serverData.sortedWith(IframeLastComparator()).toMutableList()
            )
        } else {
            // This must be saved before the fetch starts, because `UrlTokenObserver` reads
            // `servers` to merge the other entries in.
            this.servers = serverData

            val dataSource = movieRepository.remoteDataSource
            val observer = UrlTokenObserver()
            dataSource.movieApi.fetchServerData(urlTokenData?.url.orEmpty()).retrofitResponseToResult()
                .subscribeOn(dataSource.schedulers.io())
                .observeOn(dataSource.schedulers.androidMainThread())
                .subscribe(observer)
            disposables().add(observer)
        }
    }

    /**
     * A null episode is stored as a null label. Index 2 becomes "Episode 3".
     */
    fun saveMovieHistory(episode: Int?) {
        val eps = episode?.let { "Episode ${it + 1}" }

        // Insert or update is chosen by whether `loadMovieHistory` found a row.
        if (movieHistory == null) {
            val movie = movieDetail.value ?: return
            val id = movie.id?.toInt() ?: return
            val history = MovieHistory(
                id,
                movie.movieName,
                movie.subType,
                movie.movieType,
                movie.thumbnail,
                movie.yearReleased,
                eps,
                movie.rate,
                System.currentTimeMillis(),
            )

            val observer = AddMovieHistoryObserver()
            movieDao.addMovieHistory(history)
                .subscribe(observer)
            disposables().add(observer)
        } else {
            val movie = movieDetail.value ?: return
            val id = movie.id?.toInt() ?: return
            val history = MovieHistory(
                id,
                movie.movieName,
                movie.subType,
                movie.movieType,
                movie.thumbnail,
                movie.yearReleased,
                eps,
                movie.rate,
                System.currentTimeMillis()
            )

            val observer = UpdateMovieHistoryObserver()
            movieDao.updateMovieHistory(history)
                .subscribe(observer)
            disposables().add(observer)
        }
    }

    fun getServers(): LiveData<List<ServerData>> {
        return serverList
    }

    fun getMovieError(): MutableLiveData<com.obvazo.base.api.model.Error> {
        return movieError
    }

    fun getEpisodeError(): LiveData<com.obvazo.base.api.model.Error> {
        return episodeError
    }

    fun getFavoriteState(): MutableLiveData<Boolean> {
        return favoriteState
    }

    fun getEpisodes(): LiveData<ListEpisodeData> {
        return episodeList
    }

    fun getMovieDetail(): LiveData<MovieDetailData> {
        return movieDetail
    }

    fun getMovieSuggestions(): LiveData<MovieSuggestionData> {
        return movieSuggestion
    }

    /**
     * Once details arrive, the favorite and both history lookups start for the same id. A missing
     * id is looked up as -1.
     */
    inner class MovieDetailObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            val data = result as MovieDetailData
            movieDetail.postValue(data)
            loadFavorite(data.id?.toInt() ?: -1)
            loadSeriesHistory(data.id?.toInt() ?: -1)
            loadMovieHistory(data.id?.toInt() ?: -1)
        }

        override fun onError(error: Error) {
            movieError.postValue(error)
        }
    }

    inner class EpisodeListObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            val data = result as ListEpisodeData
            // `setValue` needs the main thread. The `observeOn(androidMainThread)` in
            // `loadEpisodes` ensures that.
            episodeList.value = data
        }

        override fun onError(error: Error) {
            episodeError.value = error
        }
    }

    inner class MovieSuggestionObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            movieSuggestion.postValue(result as MovieSuggestionData)
        }

        override fun onError(error: Error) {

        }
    }

    @SuppressLint("DefaultLocale")
    inner class UrlTokenObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as UrlTokenData
            // Names are numbered from the running list size, so the count continues from `source`
            // into `sourceBk`. With two `source` files and one `sourceBk` file, the names end in
            // 1, 2 and 3. An entry with a null `file` is skipped and uses no number.
            val urlTokenServers = ArrayList<ServerData>()
            result.source?.forEach {
                if (it.file != null) {
                    urlTokenServers.add(
                        ServerData(
                            "Acme Server ${urlTokenServers.size + 1}",
                            MovieDetailData.Companion.ServerType.URL.type,
                            it.file
                        )
                    )
                }
            }

            result.sourceBk?.forEach {
                if (it.file != null) {
                    urlTokenServers.add(
                        ServerData(
                            "Acme Server ${urlTokenServers.size + 1}",
                            MovieDetailData.Companion.ServerType.URL.type,
                            it.file
                        )
                    )
                }
            }

            // `servers` holds the list saved by `selectServer` before the fetch. The URL_TOKEN
            // entry is dropped here because its resolved entries take its place.
            val otherServer =
                servers.filter {
                    it.typeServer?.lowercase(Locale.getDefault()) !=
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
                }
            // Resolved token servers always come first, ahead of every original server.
            val serversWithOriginal =
                urlTokenServers + otherServer.sortedWith(ServerIframeLastComparator())
            serverList.postValue(serversWithOriginal)
        }

        override fun onError(error: Error) {
            // If the token cannot be resolved, the remaining servers are still published, with
            // iframe entries moved last, so the server list is never left empty because of this
            // failure.
            val otherServer =
                servers.filter {
                    it.typeServer?.lowercase(Locale.getDefault()) !=
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
                }
                    .sortedWith(IframeLastSortComparator())
            serverList.postValue(otherServer.toMutableList())
        }
    }

    /**
     * Finding a stored favorite marks the movie as favorite and rewrites the row from the current
     * details.
     */
    inner class FavoriteByIdObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Favorite
            favoriteState.postValue(true)
            updateFavorite()
        }

        override fun onError(error: Error) {
        }
    }

    inner class AddFavoriteObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Boolean
            val message = "AddFavoriteObserver: $result"
            favoriteState.postValue(true)
        }

        override fun onError(error: Error) {
        }
    }

    inner class RemoveFavoriteObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Boolean
            val message = "RemoveFavoriteObserver: $result"
            favoriteState.postValue(false)
        }

        override fun onError(error: Error) {
        }
    }

    inner class UpdateFavoriteObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Boolean
            val message = "UpdateFavoriteObserver: $result"
        }

        override fun onError(error: Error) {
        }
    }

    inner class VoteOrReportObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as SuccessResponse
        }

        override fun onError(error: Error) {

        }
    }

    /**
     * Only a found row is stored. An error leaves `seriesHistory` null, so the next save inserts.
     */
    inner class SeriesHistoryByIdObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as SeriesHistory
            seriesHistory = result
        }

        override fun onError(error: Error) {

        }
    }

    inner class AddSeriesHistoryObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Boolean

        }

        override fun onError(error: Error) {

        }
    }

    inner class UpdateSeriesHistoryObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Boolean
        }

        override fun onError(error: Error) {

        }
    }

    /**
     * As with series history, an error leaves `movieHistory` null, so the next save inserts.
     */
    inner class MovieHistoryByIdObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as MovieHistory
            movieHistory = result
        }

        override fun onError(error: Error) {

        }
    }

    inner class AddMovieHistoryObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Boolean
        }

        override fun onError(error: Error) {

        }
    }

    inner class UpdateMovieHistoryObserver : ResultObserver() {
        override fun onSuccess(result: Any?) {
            result as Boolean
        }

        override fun onError(error: Error) {

        }
    }

    /**
     * `compareValues` on Booleans orders false before true, so non-iframe servers sort first and
     * iframe servers last. `sortedWith` is stable, so entries keep their order within each group.
     * Every element must be a `ServerData`, or the cast throws `ClassCastException`.
     */
    class IframeLastComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as ServerData).typeServer?.lowercase(Locale.getDefault()) ==
                    MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault()),
                (o2 as ServerData).typeServer?.lowercase(Locale.getDefault()) ==
                    MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault())
            )
        }
    }

    /**
     * Orders exactly like `IframeLastComparator`.
     */
    class IframeLastSortComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as ServerData).typeServer?.lowercase(Locale.getDefault()) ==
                    MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault()),
                (o2 as ServerData).typeServer?.lowercase(Locale.getDefault()) ==
                    MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault())
            )
        }
    }
}
