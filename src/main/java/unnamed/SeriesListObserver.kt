/*
 * Feeds each posted page of series into the fragment's adapter together with its page number.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.SearchData
import com.obvazo.mainapp.main.series.SeriesFragment

/**
 * Appends each page of series to the Series tab's grid and stops the refresh spinner.
 */
class SeriesListObserver(private val fragment: SeriesFragment) : Observer<SearchData?> {
    override fun onChanged(result: SearchData?) {
        // Turned off on every change, even a null result, so a refresh never leaves the spinner
        // running; a missing page number is passed as 0.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = false
        result?.data?.let { fragment.adapter?.setData(it, result.currentPage ?: 0) }
    }
}
