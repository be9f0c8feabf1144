/*
 * Observer of search result pages; with no adapter the change is dropped.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.obvazo.R
import com.obvazo.base.api.model.SearchData
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * Appends each page of results to the grid; the not-found text shows while the grid stays empty.
 */
class SearchResultObserver(val fragment: SearchFragment) : Observer<SearchData?> {
    override fun onChanged(value: SearchData?) {
        val adapter = fragment.movieListAdapter ?: return
        // A missing page number is passed as 0.
        adapter.setData(value?.data ?: arrayListOf(), value?.currentPage ?: 0)
        // The not-found text depends on the adapter's total count after the append, so a later
        // empty page does not bring it back once results exist.
        AdSizeUtils.setGone(fragment.requireView().findViewById<TextView>(R.id.not_found_movie), adapter.itemCount != 0)
    }
}
