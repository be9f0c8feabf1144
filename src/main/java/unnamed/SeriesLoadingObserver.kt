/*
 * Observer for SeriesFragment errors. On every change it stops the swipe-refresh spinner and
 * clears the adapter's loading flag. It shows an error dialog only when the error is non-null and
 * the fragment has a MainActivity.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.mainapp.main.series.SeriesFragment

class SeriesLoadingObserver(private val fragment: SeriesFragment) : Observer<Error?> {
    override fun onChanged(error: Error?) {
        val swipeRefreshLayout =
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data)
        swipeRefreshLayout.isRefreshing = false
        fragment.adapter?.isLoading = false
        if (error != null) {
            fragment.mainActivity?.showErrorDialog(error)
        }
    }
}
