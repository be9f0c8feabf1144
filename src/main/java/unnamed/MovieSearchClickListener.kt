/*
 * Click handler that opens SearchFragment through the fragment's MainActivity. It does nothing
 * when that activity reference is null.
 */
package unnamed

import android.view.View
import com.obvazo.mainapp.main.movie.MovieFragment
import com.obvazo.mainapp.main.search.SearchFragment

class MovieSearchClickListener(private val fragment: MovieFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val mainActivity = fragment.mainActivity

        if (mainActivity != null) {
            mainActivity.showFragment(SearchFragment.TAG, null, true)
        }
    }
}
