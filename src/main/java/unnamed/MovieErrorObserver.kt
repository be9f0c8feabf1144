/*
 * Ends a loading round for MovieFragment each time the observed value changes. It stops the
 * swipe-refresh spinner and clears the adapter's isLoading flag. Only a non-null value is passed
 * to the activity's error dialog.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.mainapp.main.movie.MovieFragment

class MovieErrorObserver<T>(val fragment: MovieFragment) : Observer<T?> {
    override fun onChanged(value: T?) {
        // Unchecked cast: a non-null value that is not an Error throws ClassCastException.
        val err = value as Error?
        fragment.requireView().findViewById<SwipeRefreshLayout>(
            R.id.refresh_data
        ).run {
            this.isRefreshing = false
        }
        // If movieAdapter is null, this step does nothing.
        fragment.movieAdapter.run {
            this?.isLoading = false
        }
        err?.also {
            fragment.mainActivity?.also { activity ->
                activity.showErrorDialog(it)
            }
        }
    }
}
