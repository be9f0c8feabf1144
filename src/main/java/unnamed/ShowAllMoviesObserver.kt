/*
 * On each movies update, stops the refresh spinner and gives the page to the adapter.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.mainapp.main.showall.ShowAllFragment

class ShowAllMoviesObserver<T>(val fragment: ShowAllFragment) : Observer<T> {
    override fun onChanged(t: T) {
        t as HomeMovies
        val pullRefreshMovie = fragment.findCachedViewById(R.id.refresh_data) as SwipeRefreshLayout
        pullRefreshMovie.isRefreshing = false
        // Null data changes nothing. A missing currentPage is passed as 0.
        t.data?.let { data ->
            fragment.adapter?.setData(data, t.currentPage ?: 0)
        }
    }
}
