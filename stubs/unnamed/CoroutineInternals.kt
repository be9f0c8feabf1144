// Stand-ins for the kotlinx.coroutines internals EventLoopImpl and ContextElementCast call (EventLoop, EventLoopImplBase, DefaultExecutor, the debug flags in DebugKt, CoroutineDispatcher).
package unnamed

import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** EventLoop. */
abstract class EventLoop

/** EventLoopImplBase: _isCompleted, and the delayed-task queue in _delayed. */
abstract class EventLoopImplBase : EventLoopImpl() {
    @Volatile @JvmField var _isCompleted: Int = 0

    @Volatile @JvmField var _delayed: Any? = null

    /** DelayedTask: scheduleTask(...) queues it unless the loop has completed (1). */
    open class DelayedTask(val nanoTime: Long) {
        fun scheduleTask(now: Long, delayed: DelayedTaskQueue, eventLoop: EventLoopImplBase): Int {
            // Ignores now and never returns 2, which kotlinx.coroutines gives for a disposed task.
            if (eventLoop._isCompleted != 0) return 1
            synchronized(delayed) { delayed.tasks.add(this) }
            return 0
        }
    }

    /** DelayedTaskQueue: peek() looks at the earliest task. */
    class DelayedTaskQueue(val timeNow: Long) {
        val tasks = PriorityQueue<DelayedTask>(compareBy { it.nanoTime })

        fun peek(): DelayedTask? = synchronized(this) { tasks.peek() }
    }

    companion object {
        @JvmField
        val _delayedUpdater: AtomicReferenceFieldUpdater<EventLoopImplBase, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(EventLoopImplBase::class.java, Any::class.java, "_delayed")
    }
}

/** DefaultExecutor. */
class DefaultExecutor : EventLoopImplBase() {
    override val thread: Thread = Thread("kotlinx.coroutines.DefaultExecutor")

    companion object {
        @JvmField
        val INSTANCE = DefaultExecutor()
    }
}

/** Debug flags. */
object DebugKt {
    @JvmField
    val ASSERTIONS_ENABLED = false
}

/** CoroutineDispatcher, as a context element. */
open class CoroutineDispatcher : AbstractCoroutineContextElement(CoroutineDispatcher) {
    companion object Key : CoroutineContext.Key<CoroutineDispatcher>
}
