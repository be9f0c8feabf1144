/*
 * Koin module that creates a single Room AppDatabase and exposes its DAOs as singletons. The
 * database is upgraded from version 1 to 2 by MIGRATION_1_2. The FavoriteDao and PageDao
 * definitions resolve the database with get(), so both come from that same database instance.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obvazo.base.local.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.dsl.module

object DatabaseModule {
    val module = module {
        single<AppDatabase> { provideDatabase(androidContext()) }

        @Suppress("UNCHECKED_CAST")
        single(definition = AppDatabaseProvider as Definition<HistoryDao>)

        single<FavoriteDao> { provideFavoriteDao(get()) }

        single<PageDao> { providePageDao(get()) }
    }

    fun provideDatabase(
        context: Context
    ): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "jojo-anicinema-db"
        )
            .addMigrations(MIGRATION_1_2)
            .build()
    }

    fun providePageDao(appDatabase: AppDatabase): PageDao {
        return appDatabase.pageDao()
    }

    fun provideFavoriteDao(appDatabase: AppDatabase): FavoriteDao {
        return appDatabase.favoriteDao()
    }

    fun provideDao(appDatabase: AppDatabase): HistoryDao {
        return appDatabase.historyDao()
    }

    /**
     * Adds a nullable rate column to the moviehistory and favorite tables. Room runs this when it
     * opens a version-1 database file. Without a migration for that step, the upgrade fails
     * instead of keeping the existing rows.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE moviehistory ADD COLUMN rate FLOAT")
            database.execSQL("ALTER TABLE favorite ADD COLUMN rate FLOAT")
        }
    }
}
