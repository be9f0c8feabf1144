/*
 * Hands the swipe gesture to the fragment's static reload, passing the fragment it was built for.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.mainapp.main.series.SeriesFragment

/**
 * Pull to refresh on the Series tab: reloads from page 1.
 */
class SeriesRefreshListener(private val fragment: SeriesFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = SeriesFragment.reload(fragment)
}
