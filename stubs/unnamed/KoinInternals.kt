// Stand-ins for Koin internals with no served shape: the captured androidContext holder (nl5), a nullable-valued Qualifier, and the app's Providers factory.
package unnamed

import android.content.Context

/** The module declaration that captured the Android context in `a`. */
class nl5(@JvmField val a: Any?)

interface Qualifier {
    val value: String?
}

object Providers {
    fun create(): Any = Any()

    fun createFrom(context: Context): Any = context.applicationContext ?: context
}
