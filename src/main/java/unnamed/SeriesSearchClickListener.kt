/*
 * Asks the fragment's main activity to show the search screen; if the fragment has no activity,
 * the tap does nothing.
 */
package unnamed

import android.view.View
import com.obvazo.mainapp.main.search.SearchFragment
import com.obvazo.mainapp.main.series.SeriesFragment

/**
 * The Series tab's search button: opens the search screen.
 */
class SeriesSearchClickListener(private val fragment: SeriesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mainActivity?.showFragment(SearchFragment.TAG, null, true)
    }
}
