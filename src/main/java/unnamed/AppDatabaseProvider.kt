package unnamed

import com.obvazo.base.local.AppDatabase

object AppDatabaseProvider : Function2<KoinScope, SourceRequest, Any> {
    override fun invoke(wireDb: KoinScope, parameters: SourceRequest): Any {
        // Resolves the AppDatabase from the scope and hands back its DAO; parameters are unused.
        return DatabaseModule.provideDao(wireDb.get(AppDatabase::class,null, null))
    }

}
