/*
 * Observer of one home row's loading LiveData that sets the matching adapter's isLoading flag,
 * which the adapter's scroll listener checks before asking for a page.
 */
package unnamed

import androidx.lifecycle.Observer
import com.obvazo.mainapp.main.home.HomeFragment

/**
 * Copies a home row's loading state to its adapter, so no second page is asked for while one
 * loads. kind uses HomeListObserver's indices: 0 chinese, 1 recent added, 2 recent release,
 * 3 popular, 4 top rate, 5 dub, 6 ongoing.
 */
class HomeStateObserver(private val kind: Int, private val fragment: HomeFragment) : Observer<Boolean?> {
    override fun onChanged(loading: Boolean?) {
        // A kind outside 0 to 6 finds no adapter and the change is dropped; a null state counts as
        // not loading.
        val adapter = when (kind) {
            0 -> fragment.chineseAdapter
            1 -> fragment.recentAddedAdapter
            2 -> fragment.recentReleaseAdapter
            3 -> fragment.popularAdapter
            4 -> fragment.topRateAdapter
            5 -> fragment.dubAdapter
            6 -> fragment.ongoingAdapter
            else -> null
        }
        adapter?.isLoading = loading == true
    }
}
