/*
 * Observes the in-review flag for the search screen and only logs each value, so search results
 * never change with review state.
 */
package unnamed

import androidx.lifecycle.Observer
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * The other screens hide their banner ads while the app is in review; the search screen has no
 * banner, so the state is only logged and every filter stays in use.
 */
class SearchStateObserver(val fragment: SearchFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        Logger.log("in review: ", value)
    }
}
