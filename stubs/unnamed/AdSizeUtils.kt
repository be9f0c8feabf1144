// Stand-in for the helper object the app's code calls AdSizeUtils: adaptive banner size, view visibility and a null check.
package unnamed

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdSize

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

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
