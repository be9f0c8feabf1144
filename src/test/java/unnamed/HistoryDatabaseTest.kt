/*
 * Works on the database that DatabaseModule builds, under the plain Application so the app's own
 * Application class is not created. The first test round-trips favourites and series history
 * through the DAOs. The second writes a file with the version-1 tables by hand, then opens it
 * through DatabaseModule so the migration runs on existing rows.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Favourites and series history through HistoryDao, and a version-1 database migrated to 2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun favouriteAndSeriesHistoryRoundTrip() {
        val db = DatabaseModule.provideDatabase(context)
        val dao = DatabaseModule.provideDao(db)
        val favorite = Favorite(7, "Sky", "dub", "Series", "t.png", 2020, 4.5f)
        // addFavorite answers true for the insert, and the row read back must equal the object
        // written.
        assertTrue(dao.addFavorite(favorite).blockingGet())
        assertEquals(favorite, dao.getFavoriteById(7).blockingGet())
        assertEquals(listOf(favorite), db.favoriteDao().getFavorites().subscribeOn(Schedulers.io()).blockingGet())
        dao.removeFavorite(favorite).blockingGet()
        assertTrue(db.favoriteDao().getFavorites().subscribeOn(Schedulers.io()).blockingGet().isEmpty())

        dao.addSeriesHistory(SeriesHistory(1, "Old", 3, 12, 1000L)).blockingGet()
        dao.addSeriesHistory(SeriesHistory(2, "New", 1, 24, 2000L)).blockingGet()
        // Row 1 now has time 3000, above row 2's 2000, and is the latest even though row 2 was
        // inserted after it; once row 1 is removed, row 2 is the latest.
        dao.updateSeriesHistory(SeriesHistory(1, "Old", 12, 12, 3000L)).blockingGet()
        val latest = dao.getLatestSeriesHistory().blockingGet()
        assertEquals(SeriesHistory(1, "Old", 12, 12, 3000L), latest)
        dao.removeSeriesHistory(latest).blockingGet()
        assertEquals(2, dao.getLatestSeriesHistory().blockingGet().movieId)
        db.close()
    }

    @Test
    fun versionOneDatabaseOpensThroughMigration() {
        // The name must match the file DatabaseModule opens; parent folders are created because
        // the databases folder may not exist yet.
        val file = context.getDatabasePath("jojo-anicinema-db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `favorite` (`id` INTEGER NOT NULL, `title` TEXT, `subType` TEXT, `movieType` TEXT, `image` TEXT, `year` INTEGER, PRIMARY KEY(`id`))")
            v1.execSQL("CREATE TABLE `serieshistory` (`movieId` INTEGER NOT NULL, `movieName` TEXT, `currentEpisode` INTEGER NOT NULL, `totalEpisodes` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`movieId`))")
            v1.execSQL("CREATE TABLE `moviehistory` (`id` INTEGER NOT NULL, `movieName` TEXT, `subType` TEXT, `movieType` TEXT, `thumbnail` TEXT, `yearReleased` INTEGER, `episode` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            v1.execSQL("INSERT INTO favorite (id, title) VALUES (?, ?)", arrayOf<Any>(5, "Kept"))
            // Setting user_version to 1 before use closes the file makes the next open treat it as
            // version 1, where neither favorite nor moviehistory has a rate column.
            v1.version = 1
        }
        val db = DatabaseModule.provideDatabase(context)
        val kept = db.historyDao().getFavoriteById(5).blockingGet()
        assertEquals("Kept", kept.title)
        // The added rate column is null for the row written before the migration.
        assertNull(kept.rate)
        db.historyDao().addMovieHistory(HistoryEntity(5, "Kept", null, null, null, null, "Episode 1", 3f, 1L)).blockingGet()
        assertEquals(3f, db.historyDao().getMovieHistoryById(5).blockingGet().rate)
        db.close()
    }
}
