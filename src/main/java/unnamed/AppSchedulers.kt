/*
 * Lets the caller supply both Rx schedulers instead of calling Schedulers and AndroidSchedulers
 * directly.
 */
package unnamed

import io.reactivex.Scheduler

/**
 * Where the remote data source runs its calls and delivers their results (SchedulerProvider).
 */
interface AppSchedulers {
    fun io(): Scheduler
    fun androidMainThread(): Scheduler
}
