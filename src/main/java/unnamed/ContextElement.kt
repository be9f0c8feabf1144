/*
 * Coroutine context element keyed by its own companion. It carries a mutable enabled flag that
 * starts false.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

public class ContextElement : AbstractCoroutineContextElement(ContextElement) {
    public companion object Key : CoroutineContext.Key<ContextElement>

    @JvmField
    public var enabled: Boolean = false
}
