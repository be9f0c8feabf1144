package unnamed

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import com.obvazo.R
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * While the app is in review the sub-type (sub/dub) filter is hidden, as the lists hide their
 * sub-type labels; the search then runs with the spinner's first choice.
 */
class SearchStateObserver(val fragment: SearchFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        AdSizeUtils.setGone(fragment.requireView().findViewById<AppCompatSpinner>(R.id.sub_type_spinner), value == true)
    }
}
