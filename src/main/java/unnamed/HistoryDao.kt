/*
 * Room DAO over three tables. The abstract methods are the raw Room calls. The public methods wrap
 * them so that every subscription runs on Schedulers.io. Writes become Single<Boolean> through
 * done(), and reads keep their type through onIo().
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Favourites, series history and movie history. Every call runs on the io scheduler; a write
 * answers true when done, a lookup by id fails when there is no such row.
 */
@Dao
abstract class HistoryDao {
    /**
     * With REPLACE, inserting a favourite whose id already exists overwrites that row, so adding
     * id 5 twice leaves one row holding the second values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFavorite(favorite: Favorite): Completable

    @Delete
    abstract fun deleteFavorite(favorite: Favorite): Completable

    @Update
    abstract fun updateFavoriteRow(favorite: Favorite): Completable

    @Query("SELECT * FROM favorite WHERE id = :id")
    abstract fun findFavorite(id: Int): Single<Favorite>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSeriesHistory(history: SeriesHistory): Completable

    @Update
    abstract fun updateSeriesHistoryRow(history: SeriesHistory): Completable

    @Delete
    abstract fun deleteSeriesHistory(history: SeriesHistory): Completable

    /**
     * Series history is looked up by its movieId column.
     */
    @Query("SELECT * FROM serieshistory WHERE movieId = :id")
    abstract fun findSeriesHistory(id: Int): Single<SeriesHistory>

    /**
     * On an empty table Room's Single fails instead of emitting, so callers get an error when
     * nothing has been watched.
     */
    @Query("SELECT * FROM serieshistory ORDER BY time DESC LIMIT 1")
    abstract fun findLatestSeriesHistory(): Single<SeriesHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMovieHistory(history: HistoryEntity): Completable

    @Update
    abstract fun updateMovieHistoryRow(history: HistoryEntity): Completable

    @Query("SELECT * FROM moviehistory WHERE id = :id")
    abstract fun findMovieHistory(id: Int): Single<HistoryEntity>

    @Query("SELECT * FROM moviehistory ORDER BY time DESC")
    abstract fun findMovieHistories(): Single<List<HistoryEntity>>

    /**
     * A write never yields false: success maps to true and a failed write stays an error.
     * subscribeOn moves the subscription, and with it the query, onto the io pool.
     */
    private fun Completable.done(): Single<Boolean> = toSingleDefault(true).subscribeOn(Schedulers.io())

    private fun <T> Single<T>.onIo(): Single<T> = subscribeOn(Schedulers.io())

    fun addFavorite(favorite: Favorite) = insertFavorite(favorite).done()

    fun removeFavorite(favorite: Favorite) = deleteFavorite(favorite).done()

    fun updateFavorite(favorite: Favorite) = updateFavoriteRow(favorite).done()

    fun getFavoriteById(id: Int) = findFavorite(id).onIo()

    fun addSeriesHistory(history: SeriesHistory) = insertSeriesHistory(history).done()

    fun updateSeriesHistory(history: SeriesHistory) = updateSeriesHistoryRow(history).done()

    fun removeSeriesHistory(history: SeriesHistory) = deleteSeriesHistory(history).done()

    fun getSeriesHistoryById(id: Int) = findSeriesHistory(id).onIo()

    /** The most recently watched series. */
    fun getLatestSeriesHistory() = findLatestSeriesHistory().onIo()

    fun addMovieHistory(history: HistoryEntity) = insertMovieHistory(history).done()

    fun updateMovieHistory(history: HistoryEntity) = updateMovieHistoryRow(history).done()

    fun getMovieHistoryById(id: Int) = findMovieHistory(id).onIo()

    /** The watch history, most recent first. */
    fun getMovieHistories() = findMovieHistories().onIo()
}
