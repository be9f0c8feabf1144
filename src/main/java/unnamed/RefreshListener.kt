/*
 * Checks the owner's type on every refresh; only a HomeFragment skips the cast, so the owner must
 * be one of the two fragments.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.mainapp.main.dub.DubFragment
import com.obvazo.mainapp.main.home.HomeFragment

/** Pull to refresh of Home (every row) or of the Dub tab (its list from page 1); any other owner throws. */
class RefreshListener(private val owner: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (owner is HomeFragment) owner.refreshData() else DubFragment.reloadMovies(owner as DubFragment)
    }
}
