package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How far a series was watched (one-based episode of totalEpisodes) and when.
 */
@Entity(tableName = "serieshistory")
data class SeriesHistory(
    @PrimaryKey val movieId: Int,
    val movieName: String?,
    val currentEpisode: Int,
    val totalEpisodes: Int,
    val time: Long
)
