/*
 * On each error update, stops the refresh spinner and clears the adapter's loading flag. An error
 * dialog is shown only for a non-null Error.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.mainapp.main.showall.ShowAllFragment

class ShowAllErrorObserver<T>(val fragment: ShowAllFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast is to a nullable type, so a null update still resets the views.
        t as Error?
        val pullRefreshMovie = fragment.findCachedViewById(R.id.refresh_data) as SwipeRefreshLayout
        pullRefreshMovie.isRefreshing = false
        fragment.adapter?.isLoading = false
        if (t != null) {
            fragment.mainActivity?.showErrorDialog(t)
        }
    }
}
