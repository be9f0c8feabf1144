package unnamed

import kotlin.coroutines.CoroutineContext

object ContextElementCast : (CoroutineContext.Element) -> CoroutineDispatcher? {
    /**
     * Elements that are not CoroutineDispatcher map to null instead of throwing.
     */
    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? = element as? CoroutineDispatcher
}
