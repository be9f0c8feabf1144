// Stand-in for the helper object the app's code calls AdSizeUtils: adaptive banner size, view visibility, the RxJava/RxAndroid scheduler hooks and a null check.
package unnamed

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdSize
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins

object AdSizeUtils {
    /** A banner as wide as the screen, in dp. */
    @JvmStatic
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        return AdSize((metrics.widthPixels / metrics.density).toInt(), 50)
    }

    @JvmStatic
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    val mainThreadHook: Function<Scheduler, Scheduler>?
        get() = RxAndroidPlugins.getOnMainThreadSchedulerHandler()

    fun applyMainThreadHook(hook: Function<Scheduler, Scheduler>, scheduler: Scheduler): Scheduler = hook.apply(scheduler)

    val ioHook: Function<in Scheduler, out Scheduler>?
        get() = RxJavaPlugins.getIoSchedulerHandler()

    fun applyIoHook(hook: Function<in Scheduler, out Scheduler>, scheduler: Scheduler): Scheduler = hook.apply(scheduler)

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
