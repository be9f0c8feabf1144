/*
 * Observer of the Movies tab's results. The spinner stops on every change. A null result, null
 * data or a missing adapter appends nothing, and a missing page number is passed as 0.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.SearchData
import com.obvazo.mainapp.main.movie.MovieFragment

/**
 * Appends each page of movies to the Movies tab's grid and stops the refresh spinner.
 */
class MovieSearchResultObserver(private val fragment: MovieFragment) : Observer<SearchData?> {
    override fun onChanged(result: SearchData?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = false
        result?.data?.let { fragment.movieAdapter?.setData(it, result.currentPage ?: 0) }
    }
}
