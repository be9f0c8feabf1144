/*
 * Click listener shared by Home's buttons, each built with its own code. The code picks a
 * MovieType whose type string opens Show all, or it opens Search instead.
 */
package unnamed

import android.view.View
import com.obvazo.base.api.model.HomeMovies.Companion.MovieType
import com.obvazo.mainapp.main.home.HomeFragment
import com.obvazo.mainapp.main.search.SearchFragment

/**
 * Home's buttons: 1 opens Search; 2 history, 3 recent release, 4 popular, 5 top rate, 6 dub,
 * 7 ongoing, 8 recently added and 0 chinese open that list's Show all screen.
 */
class NavigationClickListener(private val code: Int, private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Example: code 4 maps to POPULAR and opens Show all with POPULAR.type; a code outside 0
        // to 8 does nothing.
        val type = when (code) {
            1 -> {
                fragment.mainActivity?.showFragment(SearchFragment.TAG, null, true)
                return
            }
            2 -> MovieType.HISTORY
            3 -> MovieType.RECENT_RELEASE
            4 -> MovieType.POPULAR
            5 -> MovieType.TOP_RATE
            6 -> MovieType.DUB
            7 -> MovieType.ONGOING
            8 -> MovieType.RECENTLY_ADDED
            0 -> MovieType.CHINESE
            else -> return
        }
        fragment.openShowAll(type.type)
    }
}
