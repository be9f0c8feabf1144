/*
 * Koin definition that ignores the scope and the parameters and always returns the Application
 * held by the declaration.
 */
package unnamed

import android.app.Application
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ApplicationDefinition(val holder: ApplicationContextDeclaration) : (Scope, DefinitionParameters) -> Application {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Application = holder.application
}
