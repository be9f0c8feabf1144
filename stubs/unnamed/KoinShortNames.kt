// Koin 2.1.6's Module, BeanDefinition, Options and Kind under the short names ModuleInitializer uses, with its rootScope and save as `a`.
package unnamed

import org.koin.core.definition.BeanDefinition
import org.koin.core.scope.ScopeDefinition

typealias hn5 = org.koin.core.module.Module
typealias dm5<T> = BeanDefinition<T>
typealias gm5 = org.koin.core.definition.Options
typealias fm5 = org.koin.core.definition.Kind

val hn5.a: ScopeDefinition
    get() = rootScope

fun ScopeDefinition.a(definition: BeanDefinition<*>) = save(definition)

// Koin's Scope and DefinitionParameters as the compiled definitions name them, with get as `a` and `resolve`.
typealias en5 = org.koin.core.scope.Scope
typealias xm5 = org.koin.core.parameter.DefinitionParameters
typealias KoinScope = org.koin.core.scope.Scope
typealias SourceRequest = org.koin.core.parameter.DefinitionParameters

fun en5.a(clazz: kotlin.reflect.KClass<*>, qualifier: org.koin.core.qualifier.Qualifier?, parameters: org.koin.core.parameter.ParametersDefinition?): Any =
    get(clazz, qualifier, parameters)

inline fun <reified T> KoinScope.resolve(): T = get()
