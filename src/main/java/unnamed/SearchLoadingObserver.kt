/*
 * Observer of the search loading flag; only true shows the spinner, while false or null hides it.
 */
package unnamed

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.obvazo.R
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * The spinner shows while a page of results is on its way.
 */
class SearchLoadingObserver(val fragment: SearchFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        AdSizeUtils.setGone(fragment.requireView().findViewById<ProgressBar>(R.id.searching), value != true)
    }
}
