// Stand-in for oh5, one short name for several library helpers: Okio's checkOffsetAndCount and Koin 2.1.6's androidContext, setIsViewModel, lifecycleScope, getSharedViewModel and Scope.getViewModel.
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier as KoinQualifier
import org.koin.core.scope.Scope

object oh5 {
    fun a(size: Long, offset: Long, byteCount: Long) = checkOffsetAndCount(size, offset, byteCount)

    fun a(scope: Scope): Context = scope.androidContext()

    fun a(definition: BeanDefinition<*>) = definition.setIsViewModel()

    fun a(fragment: Fragment): Scope = fragment.lifecycleScope

    fun <T : ViewModel> a(
        fragment: Fragment,
        clazz: KClass<T>,
        qualifier: KoinQualifier?,
        parameters: (() -> DefinitionParameters)?
    ): T = fragment.getSharedViewModel(clazz, qualifier, parameters)

    fun <T : ViewModel> a(
        scope: Scope,
        owner: Fragment,
        clazz: KClass<T>,
        qualifier: KoinQualifier?,
        parameters: (() -> DefinitionParameters)?
    ): T = scope.getViewModel(owner, clazz, qualifier, parameters)
}
