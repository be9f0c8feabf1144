/*
 * Room database at schema version 2 built over three entity tables, handing out three DAOs that
 * callers use to read and write persisted data.
 */
package com.obvazo.base.local

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.Favorite
import unnamed.FavoriteDao
import unnamed.HistoryDao
import unnamed.HistoryEntity
import unnamed.PageDao
import unnamed.SeriesHistory

@Database(entities = [Favorite::class, SeriesHistory::class, HistoryEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun pageDao(): PageDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun historyDao(): HistoryDao
}
