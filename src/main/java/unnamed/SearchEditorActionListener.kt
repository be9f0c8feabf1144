/*
 * Editor action listener: on the search action it hides the keyboard, then runs
 * SearchFragment.startSearch.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * The keyboard's search action on the query field starts a search as the search button does; other
 * actions are left to the field.
 */
class SearchEditorActionListener(val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false passes other actions to the field's default handling; returning true
        // below marks the search action as consumed.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        fragment.mainActivity?.hideKeyboard()
        SearchFragment.startSearch(fragment)
        return true
    }
}
