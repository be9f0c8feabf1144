/*
 * Swipe-refresh listener that hands the refresh to MovieFragment.refreshMovies for the fragment it
 * was built with.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.mainapp.main.movie.MovieFragment

/**
 * Pull to refresh on the Movies tab: reloads from page 1.
 */
class MovieRefreshListener(private val fragment: MovieFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = MovieFragment.refreshMovies(fragment)
}
