// Stand-ins for RxAndroid's AndroidSchedulers and RxJava's Schedulers as SchedulerProvider reads them.
package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object MainThreadSource {
    val scheduler: Scheduler?
        get() = AndroidSchedulers.mainThread()
}

object IoSource {
    val scheduler: Scheduler
        get() = Schedulers.io()
}
