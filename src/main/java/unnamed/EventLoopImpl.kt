/*
 * Event loop base class that passes delayed tasks on to DefaultExecutor, creating the executor's
 * delayed queue when it is first needed. The result code from scheduleTask chooses the next step.
 * 0 wakes the executor only when the new task is at the head of its queue. 1 hands the task to
 * executor.schedule. 2 does nothing. Any other value throws.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

abstract class EventLoopImpl : EventLoop() {
    fun schedule(timeNow: Long, delayedTask: EventLoopImplBase.DelayedTask) {
        // Calling this on DefaultExecutor.INSTANCE itself is forbidden, but the check runs only when
        // DebugKt.ASSERTIONS_ENABLED is set.
        if (DebugKt.ASSERTIONS_ENABLED && this === DefaultExecutor.INSTANCE) throw AssertionError()
        val executor = DefaultExecutor.INSTANCE
        // When the executor's _isCompleted is nonzero, the queue is skipped and the task takes the
        // result-1 path.
        val result = if (executor._isCompleted != 0) {
            1
        } else {
            var queue = executor._delayed as EventLoopImplBase.DelayedTaskQueue?
            if (queue == null) {
                // The compare-and-set only installs a queue if none exists. The re-read that
                // follows picks up whichever thread's queue won.
                EventLoopImplBase._delayedUpdater.compareAndSet(executor, null, EventLoopImplBase.DelayedTaskQueue(timeNow))
                queue = executor._delayed!! as EventLoopImplBase.DelayedTaskQueue
            }
            delayedTask.scheduleTask(timeNow, queue, executor)
        }
        when (result) {
            0 -> {
                // Wake the executor when this task is now first in its queue
                if ((executor._delayed as EventLoopImplBase.DelayedTaskQueue?)?.peek() === delayedTask) {
                    executor.unpark()
                }
            }
            1 -> executor.schedule(timeNow, delayedTask)
            2 -> {}
            else -> throw IllegalStateException("unexpected result")
        }
    }

    /**
     * Unparking is skipped when the caller is the loop's own thread, since that thread is not
     * parked.
     */
    fun unpark() {
        val thread = thread
        if (Thread.currentThread() !== thread) {
            LockSupport.unpark(thread)
        }
    }

    abstract val thread: Thread
}
