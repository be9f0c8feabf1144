/*
 * Click listener that asks the fragment's MainActivity to show the search fragment; with no
 * activity the click does nothing.
 */
package unnamed

import android.view.View
import com.obvazo.mainapp.main.dub.DubFragment
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * The Dub tab's search button: opens the search screen.
 */
class SearchClickListener(private val fragment: DubFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mainActivity?.showFragment(SearchFragment.TAG, null, true)
    }
}
