package unnamed

import androidx.room.Dao

/**
 * Registered with the database; nothing reads through it.
 */
@Dao
interface PageDao
