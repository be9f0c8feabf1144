/*
 * Hands out RxJava schedulers for the Android main thread and for I/O. Each one is passed through
 * the handler registered in RxAndroidPlugins or RxJavaPlugins, if any, so that a registered
 * handler can replace it.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

class SchedulerProvider : AppSchedulers {
    override fun androidMainThread(): Scheduler {
        // A null main-thread scheduler fails here with an explicit message.
        var scheduler = AndroidSchedulers.mainThread()
            ?: throw NullPointerException("scheduler == null")
        RxAndroidPlugins.getOnMainThreadSchedulerHandler()?.let {
            scheduler = it.apply(scheduler)
        }
        return scheduler
    }

    override fun io(): Scheduler {
        var scheduler = Schedulers.io()
        // With no I/O handler set, the plain Schedulers.io() instance is returned.
        RxJavaPlugins.getIoSchedulerHandler()?.let {
            scheduler = it.apply(scheduler)
        }
        return scheduler
    }
}
