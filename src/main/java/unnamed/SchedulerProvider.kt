package unnamed

import io.reactivex.Scheduler

class SchedulerProvider : AppSchedulers {
    override fun androidMainThread(): Scheduler {
        // Throws if no main-thread scheduler is set. An installed hook may replace the scheduler
        // before it is returned.
        var scheduler = MainThreadSource.scheduler
            ?: throw NullPointerException("scheduler == null")
        AdSizeUtils.mainThreadHook?.let {
            scheduler = AdSizeUtils.applyMainThreadHook(it, scheduler)
        }
        return scheduler
    }

    override fun io(): Scheduler {
        var scheduler = IoSource.scheduler
        AdSizeUtils.ioHook?.let {
            scheduler = AdSizeUtils.applyIoHook(it, scheduler)
        }
        return scheduler
    }
}
