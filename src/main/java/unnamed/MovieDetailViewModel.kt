/*
 * Backs a movie detail screen. Remote calls go through movieRepository's data source to fetch the
 * movie, its episodes, suggestions and servers, and the results land in LiveData that the screen
 * observes; HistoryDao stores favourites and watch history on the device. loadMovieDetail starts
 * the flow: its observer publishes the movie, then looks up the favourite, series history and
 * movie history by the movie's id, which fill favoriteState, seriesHistory and movieHistory. The
 * favourite and history writers read movieDetail.value, so they do nothing until a movie has
 * loaded, and the history writers choose insert or update by whether their lookup found a row.
 * Every subscription is added to disposables().
 */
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
    private val movieDao: HistoryDao,
) : BaseViewModel() {
    /**
     * Set only by SeriesHistoryByIdObserver when a stored row is found. While it is null,
     * saveSeriesHistory inserts rather than updates. resetMovieDetail clears it.
     */
    private var seriesHistory: SeriesHistory? = null
    /**
     * Set only by MovieHistoryByIdObserver when a stored row is found. It decides whether
     * saveMovieHistory inserts or updates, and resetMovieDetail clears it.
     */
    private var movieHistory: HistoryEntity? = null
    /**
     * Published by MovieDetailObserver. Every favourite and history writer returns early while
     * this value or its id is null.
     */
    val movieDetail = MutableLiveData<MovieDetailData>()
    private val episodeList = MutableLiveData<ListEpisodeData>()
    private val movieSuggestion = MutableLiveData<MovieSuggestionData>()
    /**
     * Read through getServers(). selectServer fills it directly, or UrlTokenObserver fills it once
     * the token URL has been resolved.
     */
    private val serverList = MutableLiveData<List<ServerData>>()
    val favoriteState = MutableLiveData<Boolean>()
    val movieError = MutableLiveData<com.obvazo.base.api.model.Error>()
    val episodeError = MutableLiveData<com.obvazo.base.api.model.Error>()
    /**
     * Holds the list last passed to selectServer when a URL-token server had to be resolved.
     * UrlTokenObserver reads it to keep the servers that are not token servers.
     */
    private var servers: List<ServerData> = ArrayList()

    init {
        // Starts false so that favoriteMovie adds a favourite until FavoriteByIdObserver finds a
        // stored one.
        favoriteState.value = false
    }

    /**
     * Fetches one page of episodes on the io scheduler and delivers the result on the main thread.
     * The API call takes page before limit, the reverse of this method's parameter order. The
     * loaded list also supplies the user agent that rateMovie and reportMovieProblem send.
     */
    fun loadEpisodes(movieId: Int, limit: Int, page: Int, sort: Int?) {
        val dataSource = movieRepository.remoteDataSource
        val observer = EpisodeListObserver()
        dataSource.movieApi.fetchListEpisode(movieId, page, limit, sort).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        // The observer itself is the disposable here, so clearing disposables() ends this
        // request's subscription.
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

    /**
     * Builds a Favorite from the loaded movie and inserts it. AddFavoriteObserver sets
     * favoriteState to true on success.
     */
    fun addFavorite() {
        val movie = movieDetail.value ?: return
        val id = movie.id ?: return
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

        // Runs at once, without waiting for the insert. It subscribes the device to push messages
        // on a topic named after the id, e.g. movie-42 for id 42.
        FirebaseMessaging.getInstance().subscribeToTopic("movie-$id")
    }

    /**
     * An error leaves movieHistory as it was, so when it is still null the next saveMovieHistory
     * inserts.
     */
    fun loadMovieHistory(id: Int) {
        disposables().add(
            movieDao.getMovieHistoryById(id)
                .subscribeWith(MovieHistoryByIdObserver())
        )
    }

    /**
     * An error leaves seriesHistory as it was, so when it is still null the next saveSeriesHistory
     * inserts.
     */
    fun loadSeriesHistory(id: Int) {
        disposables().add(
            movieDao.getSeriesHistoryById(id)
                .subscribeWith(SeriesHistoryByIdObserver())
        )
    }

    /**
     * Stores the episode as 1-based: episode 0 is saved as 1. The total comes from the loaded
     * episode list, or is 0 before episodes have loaded. Both branches build the same row and
     * differ only in insert versus update, chosen by whether seriesHistory was found.
     */
    fun saveSeriesHistory(episode: Int) {
        val total = episodeList.value?.totalItems ?: 0
        val currentEpisode = episode + 1
        if (seriesHistory == null) {
            val movie = movieDetail.value ?: return
            val id = movie.id ?: return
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
            val id = movie.id ?: return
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

    /**
     * Builds the same Favorite as addFavorite so the DAO can match it. RemoveFavoriteObserver sets
     * favoriteState to false on success, and the push topic is dropped at once without waiting.
     */
    fun removeFavorite() {
        val movie = movieDetail.value ?: return
        val id = movie.id ?: return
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

        FirebaseMessaging.getInstance().unsubscribeFromTopic("movie-$id")
    }

    /**
     * Rewrites the stored favourite with the movie's current fields. FavoriteByIdObserver calls it
     * once a stored favourite is found, so the saved name, thumbnail and rating follow the latest
     * detail.
     */
    fun updateFavorite() {
        val movie = movieDetail.value ?: return
        val id = movie.id ?: return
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

    /**
     * A found row sets favoriteState to true and refreshes the row through updateFavorite. An
     * error leaves favoriteState as it was.
     */
    fun loadFavorite(id: Int) {
        disposables().add(
            movieDao.getFavoriteById(id)
                .subscribeWith(FavoriteByIdObserver())
        )
    }

    /**
     * The start of the screen's data flow. On success the observer starts the three local lookups
     * for the returned id.
     */
    fun loadMovieDetail(id: Int) {
        val dataSource = movieRepository.remoteDataSource
        val observer = MovieDetailObserver()
        dataSource.movieApi.fetchMovieDetail(id).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        disposables().add(observer)
    }

    /**
     * Adds or removes the loaded movie as a favourite, whichever it is not.
     */
    fun favoriteMovie(id: Int) {
        if (favoriteState.value == true) removeFavorite() else addFavorite()
    }

    /**
     * Forgets what was found for the previous movie before another one is loaded.
     */
    fun resetMovieDetail() {
        seriesHistory = null
        movieHistory = null
        favoriteState.value = false
    }

    /**
     * Returns without a request when movie_id is null. The score is cut toward zero, so 3.9 is
     * sent as 3 and a null score as 0. The user agent comes from the loaded episode list and is
     * empty until that list loads.
     */
    fun rateMovie(
        movie_id: Int?, score: Float?, onSuccess: (SuccessResponse?) -> Unit,
        onError: () -> Unit, onNoNetwork: () -> Unit
    ) {
        val id = movie_id ?: return
        val userAgent = episodeList.value?.userAgent.orEmpty()

        val dataSource = movieRepository.remoteDataSource
        val observer = VoteOrReportObserver(onSuccess, onError, onNoNetwork)
        dataSource.movieApi.postRateMovie(id, VoteRequest((score ?: 0f).toInt(), userAgent)).retrofitResponseToResult()
            .subscribeOn(dataSource.schedulers.io())
            .observeOn(dataSource.schedulers.androidMainThread())
            .subscribe(observer)
        disposables().add(observer)
    }

    /** The report carries the dialog's fields: the type box, the link (title), episode and server. */
    fun reportMovieProblem(
        movie_id: Int?, type: Boolean?, title: String?, episode: String?, server: String?,
        onSuccess: (SuccessResponse?) -> Unit, onError: () -> Unit, onNoNetwork: () -> Unit
    ) {
        // A null movie_id sends nothing, and none of the three callbacks run.
        val id = movie_id ?: return

        val dataSource = movieRepository.remoteDataSource
        val observer = VoteOrReportObserver(onSuccess, onError, onNoNetwork)
        dataSource.movieApi.postReportMovie(
            id,
            ReportRequest(episode, server, episodeList.value?.userAgent.orEmpty(), type, title)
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
        // Finds the first server whose type matches URL_TOKEN, ignoring case. Only that server's
        // URL is resolved; UrlTokenObserver's filter drops every token-type server from the final
        // list.
        val urlTokenData =
            serverData.firstOrNull {
                it.typeServer?.lowercase(Locale.getDefault()) ==
                    MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
            }
        // With no token server, or one whose URL is blank, no request is made. The list is
        // published as given, with iframe servers moved to the end. sortedWith is stable, so
        // [iframe A, url B, iframe C, url D] becomes [url B, url D, iframe A, iframe C].
        if (urlTokenData?.url.isNullOrBlank()) {
            serverList.postValue(
                serverData.sortedWith(IframeLastComparator()).toMutableList()
            )
        } else {
            // Kept for UrlTokenObserver, which runs later and needs the full list.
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
     * Saves the episode as a 1-based label, so 0 becomes "Episode 1", and a null episode stores
     * null. As in saveSeriesHistory, movieHistory decides between insert and update.
     */
    fun saveMovieHistory(episode: Int?) {
        val eps = episode?.let { "Episode ${it + 1}" }

        if (movieHistory == null) {
            val movie = movieDetail.value ?: return
            val id = movie.id ?: return
            val history = HistoryEntity(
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
            val id = movie.id ?: return
            val history = HistoryEntity(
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

    val episodes: LiveData<ListEpisodeData> get() = episodeList

    val movieSuggestions: LiveData<MovieSuggestionData> get() = movieSuggestion

    /**
     * Publishes the movie, then starts the favourite lookup and both history lookups. A null id is
     * looked up as -1.
     */
    inner class MovieDetailObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            val data = result as MovieDetailData
            movieDetail.postValue(data)
            loadFavorite(data.id ?: -1)
            loadSeriesHistory(data.id ?: -1)
            loadMovieHistory(data.id ?: -1)
        }

        override fun onError(error: Error) {
            movieError.postValue(error)
        }
    }

    /**
     * Uses value rather than postValue, so it must run on the main thread, which observeOn in
     * loadEpisodes provides.
     */
    inner class EpisodeListObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            val data = result as ListEpisodeData
            episodeList.value = data
        }

        override fun onError(error: Error) {
            episodeError.value = error
        }
    }

    /**
     * Errors are ignored, so movieSuggestions keeps its previous value.
     */
    inner class MovieSuggestionObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            movieSuggestion.postValue(result as MovieSuggestionData)
        }

        override fun onError(error: Error) {

        }
    }

    /**
     * On success, each source entry and then each sourceBk entry that has a file becomes a
     * URL-type server. Servers are numbered by their 1-based position across both lists, and
     * entries without a file are skipped without using a number. For example, sources [f1, null,
     * f2] and backup [f3] give servers 1, 2 and 3 for f1, f2 and f3.
     */
    @SuppressLint("DefaultLocale")
    inner class UrlTokenObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as UrlTokenData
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

            // The resolved servers come first, followed by the stored servers that are not token
            // servers, with iframe ones last.
            val otherServer =
                servers.filter {
                    it.typeServer?.lowercase(Locale.getDefault()) !=
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
                }
            val serversWithOriginal =
                urlTokenServers + otherServer.sortedWith(IframeLastComparator())
            serverList.postValue(serversWithOriginal)
        }

        /**
         * If resolving fails, only the stored servers that are not token servers are published,
         * iframe ones last, so the screen still gets a list.
         */
        override fun onError(error: Error) {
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
     * Any row found marks the movie as a favourite. It then calls updateFavorite so the stored
     * copy matches the freshly loaded detail.
     */
    inner class FavoriteByIdObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Favorite
            favoriteState.postValue(true)
            updateFavorite()
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * Sets favoriteState on success; a failed insert leaves it unchanged.
     */
    inner class AddFavoriteObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Boolean
            favoriteState.postValue(true)
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * Clears favoriteState on success; a failed delete leaves it unchanged.
     */
    inner class RemoveFavoriteObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Boolean
            favoriteState.postValue(false)
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * The result is not used, because the update only refreshes the stored fields.
     */
    inner class UpdateFavoriteObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Boolean
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * A failure without an answer from the server (COMMON_ERROR_CODE) counts as no network.
     */
    inner class VoteOrReportObserver(
        private val success: (SuccessResponse?) -> Unit,
        private val failure: () -> Unit,
        private val noNetwork: () -> Unit
    ) : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            success(result as SuccessResponse)
        }

        override fun onError(error: Error) {
            // Any other error code runs the failure callback.
            if (error.errorCode == Error.COMMON_ERROR_CODE) noNetwork() else failure()
        }
    }

    /**
     * Fills seriesHistory so that later saves update instead of insert. An error leaves the
     * previous value.
     */
    inner class SeriesHistoryByIdObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as SeriesHistory
            seriesHistory = result
        }

        override fun onError(error: Error) {

        }
    }

    /**
     * The results of the history writes are not used; success and failure both leave the state
     * unchanged.
     */
    inner class AddSeriesHistoryObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Boolean

        }

        override fun onError(error: Error) {

        }
    }

    inner class UpdateSeriesHistoryObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Boolean
        }

        override fun onError(error: Error) {

        }
    }

    /**
     * Fills movieHistory so that later saves update instead of insert. An error leaves the
     * previous value.
     */
    inner class MovieHistoryByIdObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as HistoryEntity
            movieHistory = result
        }

        override fun onError(error: Error) {

        }
    }

    inner class AddMovieHistoryObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Boolean
        }

        override fun onError(error: Error) {

        }
    }

    inner class UpdateMovieHistoryObserver : ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as Boolean
        }

        override fun onError(error: Error) {

        }
    }

    /**
     * Compares whether each server's type is IFRAME, ignoring case. False sorts before true, so
     * servers that are not iframes come first. A null type counts as not iframe. Both items are
     * cast to ServerData, so it works only on ServerData lists.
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
     * Gives the same ordering as IframeLastComparator. UrlTokenObserver's error path uses this
     * one.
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
