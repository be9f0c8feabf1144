/*
 * Registers MovieSearchViewModel in the module's root scope as a Koin factory built by
 * ViewModelDefinition. It has no qualifier and no secondary types. After saving, the definition is
 * flagged as a view model, so a new instance is built each time it is requested.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

object ModuleInitializer : (Module) -> Unit {
    override fun invoke(module: Module) {
        val definition = ViewModelDefinition
        val rootScope = module.rootScope
        val options = Options(false, false)
        val beanDefinition = BeanDefinition(
            rootScope,
            MovieSearchViewModel::class,
            null,
            definition,
            Kind.Factory,
            emptyList(),
            options
        )
        rootScope.save(beanDefinition)
        beanDefinition.setIsViewModel()
    }
}
