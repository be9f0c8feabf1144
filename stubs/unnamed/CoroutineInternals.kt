// Stand-ins for the kotlinx.coroutines internals EventLoopImpl and ContextElementCast call (short names jd5, kd5, bd5, ad5, od5).
package unnamed

import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** EventLoop. */
abstract class jd5

/** EventLoopImplBase: _isCompleted, and the delayed-task queue in _delayed. */
abstract class kd5 : EventLoopImpl() {
    @Volatile @JvmField var _isCompleted: Int = 0

    @Volatile @JvmField var _delayed: Any? = null

    /** DelayedTask: a(...) queues it unless the loop has completed (1). */
    open class a(val nanoTime: Long) {
        fun a(now: Long, delayed: b, eventLoop: kd5): Int {
            if (eventLoop._isCompleted != 0) return 1
            synchronized(delayed) { delayed.tasks.add(this) }
            return 0
        }
    }

    /** DelayedTaskQueue: b() peeks at the earliest task. */
    class b(val timeNow: Long) {
        val tasks = PriorityQueue<a>(compareBy { it.nanoTime })

        fun b(): a? = synchronized(this) { tasks.peek() }
    }

    companion object {
        @JvmField
        val f: AtomicReferenceFieldUpdater<kd5, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(kd5::class.java, Any::class.java, "_delayed")
    }
}

/** DefaultExecutor; h is its instance. */
class bd5 : kd5() {
    override val thread: Thread = Thread("kotlinx.coroutines.DefaultExecutor")

    companion object {
        @JvmField
        val h = bd5()
    }
}

/** Debug flags: a is ASSERTIONS_ENABLED. */
object ad5 {
    @JvmField
    val a = false
}

/** CoroutineDispatcher, as a context element. */
open class od5 : AbstractCoroutineContextElement(od5) {
    companion object Key : CoroutineContext.Key<od5>
}
