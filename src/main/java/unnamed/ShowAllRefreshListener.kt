/*
 * Forwards each swipe on the show-all screen straight to the fragment's loadMovies() and keeps no
 * state of its own.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.mainapp.main.showall.ShowAllFragment

/**
 * Pull to refresh on the show-all screen: loads its category again.
 */
class ShowAllRefreshListener(private val fragment: ShowAllFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.loadMovies()
}
