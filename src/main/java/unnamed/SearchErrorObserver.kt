/*
 * Observer of the search error LiveData. Even a null value hides the spinner and clears isLoading,
 * and only a non-null error reaches MainActivity's dialog.
 */
package unnamed

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * A failed search hides the spinner, lets the grid ask for a page again and shows the error dialog.
 */
class SearchErrorObserver(val fragment: SearchFragment) : Observer<Error?> {
    override fun onChanged(value: Error?) {
        AdSizeUtils.setGone(fragment.requireView().findViewById<ProgressBar>(R.id.searching), true)
        fragment.movieListAdapter?.isLoading = false
        value?.let { fragment.mainActivity?.showErrorDialog(it) }
    }
}
