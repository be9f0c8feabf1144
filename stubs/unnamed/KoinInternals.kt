// Stand-ins for Koin internals with no served shape: a nullable-valued Qualifier, and the app's Providers factory.
package unnamed

import android.content.Context

interface Qualifier {
    val value: String?
}

object Providers {
    fun create(): Any = Any()

    fun createFrom(context: Context): Any = context.applicationContext ?: context
}
