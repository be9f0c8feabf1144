// Stand-in for the module DSL the app's Koin modules use beyond Koin 2.1.6's own: a module that takes in another module's definitions, and koin-androidx-fragment's fragment factory.
package unnamed

import androidx.fragment.app.Fragment
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

fun Module.module(other: Module) {
    other.rootScope.definitions.forEach { rootScope.save(it) }
    otherScopes.addAll(other.otherScopes)
}

inline fun <reified T : Fragment> Module.fragment(qualifier: Qualifier, noinline definition: Definition<T>) =
    factory(qualifier, definition = definition)
