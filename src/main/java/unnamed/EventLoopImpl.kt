package unnamed

import java.util.concurrent.locks.LockSupport

abstract class EventLoopImpl : jd5() {
    fun schedule(timeNow: Long, delayedTask: kd5.a) {
        // Calling this on bd5.h itself is forbidden, but the check runs only when ad5.a is set.
        if (ad5.a && this === bd5.h) throw AssertionError()
        val executor = bd5.h
        // A completed executor yields result 1, and the task is then handed to executor.schedule.
        val result = if (executor._isCompleted != 0) {
            1
        } else {
            var queue = executor._delayed as kd5.b?
            if (queue == null) {
                // Only one thread's compareAndSet can install the queue, so every thread reads the
                // stored queue back.
                kd5.f.compareAndSet(executor, null, kd5.b(timeNow))
                queue = executor._delayed!! as kd5.b
            }
            delayedTask.a(timeNow, queue, executor)
        }
        when (result) {
            0 -> {
                // Wake the executor when this task is now first in its queue
                if ((executor._delayed as kd5.b?)?.b() === delayedTask) {
                    executor.unpark()
                }
            }
            1 -> executor.schedule(timeNow, delayedTask)
            2 -> {}
            else -> throw IllegalStateException("unexpected result")
        }
    }

    fun unpark() {
        val thread = thread
        // A thread never unparks itself.
        if (Thread.currentThread() !== thread) {
            LockSupport.unpark(thread)
        }
    }

    abstract val thread: Thread
}
