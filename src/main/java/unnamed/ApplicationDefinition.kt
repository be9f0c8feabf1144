package unnamed

import android.app.Application
import org.koin.core.parameter.DefinitionParameters as xm5
import org.koin.core.scope.Scope as en5

class ApplicationDefinition(val holder: nl5) : (en5, xm5) -> Application {
    /**
     * The cast throws unless holder.a is an Application.
     */
    override fun invoke(scope: en5, parameters: xm5): Application = holder.a as Application
}
