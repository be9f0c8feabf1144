/*
 * Reacts to Home's app-config updates by showing the config's notice.
 */
package unnamed

import androidx.lifecycle.Observer
import com.obvazo.base.api.model.AppConfigData
import com.obvazo.mainapp.main.home.HomeFragment

/** Shows the system notice that the app config carries, if any. */
class AppConfigObserver(private val fragment: HomeFragment) : Observer<AppConfigData?> {
    override fun onChanged(config: AppConfigData?) {
        // A null config, data or notice stops here, and nothing is shown.
        val notice = config?.data?.notice ?: return
        // Skipped when the fragment has no main activity.
        fragment.mainActivity?.showSystemNotice(notice)
    }
}
