package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A watched movie (table moviehistory): its summary, the last episode label and when it was
 * watched; rate came with schema version 2.
 */
@Entity(tableName = "moviehistory")
data class HistoryEntity(
    @PrimaryKey val id: Int,
    val movieName: String?,
    val subType: String?,
    val movieType: String?,
    val thumbnail: String?,
    val yearReleased: Int?,
    val episode: String?,
    val rate: Float?,
    val time: Long
)
