package unnamed

import kotlin.coroutines.CoroutineContext

object ContextElementCast : (CoroutineContext.Element) -> od5? {
    /**
     * Elements that are not od5 map to null instead of throwing.
     */
    override fun invoke(element: CoroutineContext.Element): od5? = element as? od5
}
