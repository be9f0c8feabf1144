package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A favourite movie (table favorite); rate came with schema version 2.
 */
@Entity(tableName = "favorite")
data class Favorite(
    @PrimaryKey val id: Int,
    val title: String?,
    val subType: String?,
    val movieType: String?,
    val image: String?,
    val year: Int?,
    val rate: Float?
)
