/*
 * Each class is a function object that holds what one step needs and performs it in invoke(), so
 * the caller can run or time the steps one by one. The three timers must run in order: load the
 * modules, then create the root scope, then create the eager instances from the loaded
 * definitions.
 */
package unnamed

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.module.Module

/**
 * The start-up steps MainApplication hands to Koin: the two Android-context modules and the
 * timed steps that load the modules, create the root scope and create the eager instances.
 */
class ApplicationContextDeclaration(val application: Application) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single(definition = ApplicationDefinition(this))
    }
}

class ContextDeclaration(val context: Context) : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Any request for Context gets this same object back.
        module.single<Context> { context }
    }
}

class LoadModulesTimer(val koinApplication: KoinApplication, val modules: List<Module>) : () -> Unit {
    override fun invoke() = koinApplication.koin.loadModules(modules)
}

class CreateContextTimer(val koinApplication: KoinApplication) : () -> Unit {
    override fun invoke() = koinApplication.koin.createRootScope()
}

class StartTimer(val koinApplication: KoinApplication) : () -> Unit {
    override fun invoke() {
        koinApplication.createEagerInstances()
    }
}

/** Whether the app may request ads; MainApplication turns it on once consent and DI are set. */
object AdsConfig {
    @JvmStatic
    var enabled = false
}
