/*
 * Resets the Dub tab's loading state each time its error LiveData changes.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.mainapp.main.dub.DubFragment

/**
 * Stops the Dub tab's spinner, lets the grid ask for a page again, and shows the error dialog.
 */
class DubErrorObserver(private val fragment: DubFragment) : Observer<Error?> {
    override fun onChanged(error: Error?) {
        // The spinner and the loading flag are reset even for null, so the grid can request the
        // next page.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = false
        fragment.movieAdapter?.isLoading = false
        // The dialog appears only for a real error and only while a main activity is present.
        if (error != null) fragment.mainActivity?.showErrorDialog(error)
    }
}
