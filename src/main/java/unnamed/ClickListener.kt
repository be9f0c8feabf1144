/*
 * One listener class serves two search-screen buttons, chosen by code.
 */
package unnamed

import android.view.View
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * The search screen's buttons: code 0 is back (leaves the screen as the system back key does),
 * code 1 is search (starts a search from page 1 with what the fields hold).
 */
class ClickListener(val code: Int, val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any other code does nothing.
        when (code) {
            0 -> fragment.activity?.onBackPressed()
            1 -> {
                // The keyboard is hidden before the search starts.
                fragment.mainActivity?.hideKeyboard()
                SearchFragment.startSearch(fragment)
            }
        }
    }
}
