/*
 * LiveData observer for HomeFragment errors. On every change, including null, it stops the
 * swipe-refresh spinner and clears the top-rate adapter's loading flag, but it does not display
 * the error.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.mainapp.main.home.HomeFragment

class HomeErrorObserver(private val fragment: HomeFragment) : Observer<Error?> {
    override fun onChanged(error: Error?) {
        val swipeRefreshLayout =
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data)
        swipeRefreshLayout.isRefreshing = false
        fragment.topRateAdapter?.isLoading = false
    }
}
