/*
 * Room DAO that reads all favourites.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Single

/**
 * The favourites list, newest id first (Favorites tab).
 */
@Dao
interface FavoriteDao {
    /**
     * Emits the full list once per subscription; an empty table gives an empty list.
     */
    @Query("SELECT * FROM favorite ORDER BY id DESC")
    fun getFavorites(): Single<List<Favorite>>
}
