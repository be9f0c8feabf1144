/*
 * Koin definition function that resolves the AppDatabase from the scope and returns whatever
 * DatabaseModule.provideDao builds from it.
 */
package unnamed

import com.obvazo.base.local.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppDatabaseProvider : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return DatabaseModule.provideDao(scope.get(AppDatabase::class,null, null))
    }

}
