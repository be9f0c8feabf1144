/*
 * Maps a bottom-navigation tab to its screen tag and asks the activity to show that screen, then
 * marks the tab and its drawer item as selected.
 */
package unnamed

import com.obvazo.base.ui.BottomNavigation
import com.obvazo.base.ui.BottomNavigation.TabPosition
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.dub.DubFragment
import com.obvazo.mainapp.main.favorites.FavoritesFragment
import com.obvazo.mainapp.main.home.HomeFragment
import com.obvazo.mainapp.main.movie.MovieFragment
import com.obvazo.mainapp.main.series.SeriesFragment

/**
 * Opens the screen of the bottom-navigation tab that was chosen and checks its drawer item.
 */
class TabSelectionCallback(val activity: MainActivity) : BottomNavigation.OnTabSelectedListener {
    fun onTabSelected(position: TabPosition) {
        // Because the when is used as a value, it must cover every TabPosition, so a new tab will
        // not compile until it is given a screen here.
        val tag = when (position) {
            TabPosition.HOME_TAB -> HomeFragment.TAG
            TabPosition.MOVIES_TAB -> MovieFragment.TAG
            TabPosition.SERIES_TAB -> SeriesFragment.TAG
            TabPosition.DUB_TAB -> DubFragment.TAG
            TabPosition.FAVORITES_TAB -> FavoritesFragment.TAG
        }
        activity.showFragment(tag)
        activity.selectTabAndMenu(position)
    }
}
