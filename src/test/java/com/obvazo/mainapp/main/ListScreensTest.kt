/*
 * Drives the list screens through Robolectric against the host's test backend, whose catalogue
 * JSON the tests edit to set config flags and read to get the expected titles. Helpers open
 * screens by tapping and then run looper time, find views inside a fragment by its tag, and read
 * the names a grid shows. The tests check each grid's contents, paging, failed refreshes,
 * favourites, image placeholders and the timing of banner retries.
 */
package com.obvazo.mainapp.main

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.obvazo.R
import com.obvazo.base.api.model.HomeMovies.Companion.MovieType
import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.dub.DubFragment
import com.obvazo.mainapp.main.favorites.FavoritesFragment
import com.obvazo.mainapp.main.home.HomeFragment
import com.obvazo.mainapp.main.movie.MovieFragment
import com.obvazo.mainapp.main.search.SearchFragment
import com.obvazo.mainapp.main.series.SeriesFragment
import com.obvazo.mainapp.main.showall.ShowAllFragment
import com.obvazo.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AnimeAdapter
import unnamed.Favorite
import unnamed.HistoryDao
import unnamed.HistoryEntity
import unnamed.MovieAdapter
import java.time.Duration

/** Show all, the Movies, Series and Dub tabs and Favorites, run from the bottom navigation and Home. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    private val host = AppHost()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = host.close()

    /**
     * The config lambda edits the catalogue's config object before launch, so the app's first
     * requests already see it; 3.5 s then carries the app past the splash to Home.
     */
    private fun start(config: JsonObject.() -> Unit = {}) {
        host.backend.catalogue.getAsJsonObject("config").config()
        controller = host.launch()
        activity = controller.get()
        host.run(3500)
    }

    /**
     * With a tag, the id is looked up in that fragment's view, otherwise in the bottom navigation;
     * 1.5 s of looper time then lets the screen load.
     */
    private fun click(id: Int, tag: String? = null) {
        (tag?.let { fragment(it).requireView() } ?: activity.findViewById(R.id.bottom_navigation)).findViewById<View>(id).performClick()
        host.run(1500)
    }

    /**
     * Throws when no fragment has the tag, which fails the test at once.
     */
    private fun fragment(tag: String): Fragment = activity.supportFragmentManager.findFragmentByTag(tag)!!
    private fun view(tag: String, id: Int): View = fragment(tag).requireView().findViewById(id)
    /**
     * The show-all screen's grid has a different id from the tabs' grids.
     */
    private fun grid(tag: String) = (view(tag, if (tag == ShowAllFragment.TAG) R.id.rcv_movie else R.id.rcv_movies) as RecyclerView)
    private fun names(tag: String) = (grid(tag).adapter as MovieAdapter).movies.map { it.name }
    /**
     * Read afresh on each use, so it reflects any edits a test makes to the catalogue.
     */
    private val titles get() = host.backend.catalogue.getAsJsonArray("titles").map { it.asJsonObject }
    private fun titlesWhere(test: (JsonObject) -> Boolean) = titles.filter(test).map { it["movie_name"].asString }.toSet()
    /**
     * The app's own DAO, taken from the global Koin context, so rows written here are the ones the
     * screens read.
     */
    private val dao get() = KoinContextHandler.get().get<HistoryDao>()

    /**
     * Each screen's tag paired with how to open it from Home; show-all is reached through Home's
     * popular button.
     */
    private val screens = listOf(
        ShowAllFragment.TAG to { click(R.id.btn_show_all_popular, HomeFragment.TAG) },
        MovieFragment.TAG to { click(R.id.movies) },
        SeriesFragment.TAG to { click(R.id.series) },
        DubFragment.TAG to { click(R.id.dub) },
    )

    /**
     * Order is ignored here: only which titles appear is compared. The search button is then
     * tapped inside the tab's own view.
     */
    private fun openTab(tab: Int, tag: String, expected: Set<String>) {
        click(tab)
        assertEquals(tag, activity.currentTag)
        assertEquals(expected, names(tag).toSet())
        assertEquals(View.VISIBLE, view(tag, R.id.rl_ads_banner).visibility)
        click(R.id.btn_search, tag)
        assertEquals(SearchFragment.TAG, activity.currentTag)
    }

    @Test
    fun moviesTabShowsTheMoviesAndItsSearchButtonOpensSearch() {
        start()
        openTab(R.id.movies, MovieFragment.TAG, titlesWhere { it["movie_type"].asString == "Movie" })
    }

    @Test
    fun seriesTabShowsTheSeries() {
        start()
        openTab(R.id.series, SeriesFragment.TAG, titlesWhere { it["movie_type"].asString == "Series" })
    }

    @Test
    fun dubTabShowsTheDubbedTitles() {
        start()
        openTab(R.id.dub, DubFragment.TAG, titlesWhere { it["sub_type"].asString == "dub" })
    }

    @Test
    fun showAllFromHomeListsTheCategoryAndATapOpensTheDetail() {
        start()
        click(R.id.btn_show_all_popular, HomeFragment.TAG)
        assertEquals(activity.getString(R.string.popular), (view(ShowAllFragment.TAG, R.id.title_show_all) as TextView).text)
        // The popular category is the catalogue ordered by view_count, highest first; the first
        // page must hold at least 20 titles and match the start of that order.
        val popular = titles.sortedByDescending { it["view_count"].asInt }.map { it["movie_name"].asString }
        val shown = names(ShowAllFragment.TAG)
        assertTrue(shown.size >= 20)
        assertEquals(popular.take(shown.size), shown)
        // Taps the first cell's root view, which must open a detail screen.
        grid(ShowAllFragment.TAG).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.root).performClick()
        host.run(500)
        assertTrue(activity.currentTag!!.contains(DetailFragment.TAG))
    }

    @Test
    fun favoritesTabShowsTheStoredFavouritesEachTimeItIsShown() {
        start()
        // Ids in the favourites grid, read again on each call so they come from the adapter's
        // current list.
        val shown = { (activity.findViewById<RecyclerView>(R.id.rcv_favorites).adapter as AnimeAdapter).movies.map { it.id } }
        click(R.id.favorites)
        assertEquals(emptyList<Int>(), shown())
        // Favourites are written straight to the DAO, and blockingGet waits for each write to
        // finish.
        titles.take(2).forEach { t ->
            dao.addFavorite(Favorite(t["id"].asInt, t["movie_name"].asString, null, null, null, null, null)).blockingGet()
        }
        // Switching to Home and back must make the tab reload from the database.
        click(R.id.home)
        click(R.id.favorites)
        // Expects the two ids in descending order.
        assertEquals(titles.take(2).map { it["id"].asInt }.sortedDescending(), shown())
        activity.findViewById<RecyclerView>(R.id.rcv_favorites).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(500)
        // The detail tag starts with DetailFragment.TAG, then the tapped id and a space.
        assertTrue(activity.currentTag!!.startsWith("${DetailFragment.TAG} ${shown()[0]} "))
    }

    /** A favourites cell that showed a picture and is bound again to a title without one shows the placeholder. */
    @Test
    fun aFavouriteCellBoundAgainWithoutAPictureShowsThePlaceholder() {
        start()
        val (first, second) = titles.take(2).map { Favorite(it["id"].asInt, it["movie_name"].asString, null, null, null, null, null) }
        // A favourite whose image field holds an inline picture, so its cell can show a loaded
        // image.
        val pictured = first.copy(image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
        dao.addFavorite(pictured).blockingGet()
        click(R.id.favorites)
        val cell = { activity.findViewById<RecyclerView>(R.id.rcv_favorites).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.thumbnail) }
        val shownFrom = { cell().drawable?.let { shadowOf(it).createdFromResId } }
        // Polls for up to 5 s, 100 ms at a time, while the cell still shows the placeholder.
        repeat(50) { if (shownFrom() == R.drawable.placeholder) host.run(100) }
        // Robolectric reports -1 for a drawable that was not made from a resource, so the loaded
        // picture is now shown.
        assertEquals(-1, shownFrom())
        dao.removeFavorite(pictured).blockingGet()
        dao.addFavorite(second).blockingGet()
        click(R.id.home)
        click(R.id.favorites)
        // The same cell position, bound again to a title with no image, must drop the old picture
        // and show the placeholder.
        assertEquals(R.drawable.placeholder, shownFrom())
    }

    /** Each grid asks for the next page once per page and for none after an empty page; history is whole. */
    @Test
    fun gridsAskForEachNextPageOnceAndHistoryNeverPages() {
        start()
        // Wraps the grid's listener, delegating everything and recording each page that onLoadMore
        // asks for. It then scrolls to the top and to the bottom four times, so any repeated
        // request would show up.
        fun pagesAsked(tag: String): List<Int> {
            val asked = mutableListOf<Int>()
            val rcv = grid(tag)
            val adapter = rcv.adapter as MovieAdapter
            val listener = adapter.listener!!
            adapter.listener = object : MovieAdapter.MovieAdapterListener by listener {
                override fun onLoadMore(page: Int) = listener.onLoadMore(page).also { asked += page }
            }
            repeat(4) {
                rcv.scrollToPosition(0)
                host.run(300)
                rcv.scrollToPosition(adapter.itemCount - 1)
                host.run(700)
            }
            return asked
        }
        click(R.id.btn_show_all_popular, HomeFragment.TAG)
        // Show-all asks for pages 2 and 3 once each, then for nothing more, and ends with every
        // title in view_count order.
        assertEquals(listOf(2, 3), pagesAsked(ShowAllFragment.TAG))
        assertEquals(titles.sortedByDescending { it["view_count"].asInt }.map { it["movie_name"].asString }, names(ShowAllFragment.TAG))
        click(R.id.btn_back, ShowAllFragment.TAG)
        assertEquals(HomeFragment.TAG, activity.currentTag)
        click(R.id.series)
        // The Series grid asks only for page 2.
        assertEquals(listOf(2), pagesAsked(SeriesFragment.TAG))

        // History rows get the times 0, 1, 2 and so on, in catalogue order.
        titles.forEachIndexed { i, t ->
            dao.addMovieHistory(HistoryEntity(t["id"].asInt, t["movie_name"].asString, null, null, null, null, "1", null, i.toLong())).blockingGet()
        }
        activity.showFragment(ShowAllFragment.TAG, ShowAllFragment.newInstance(MovieType.HISTORY.type), true)
        host.run(1500)
        assertEquals(listOf(2), pagesAsked(ShowAllFragment.TAG))
        // History arrives whole: its grid lists every title with the newest time first, so the
        // last catalogue title leads.
        assertEquals(titles.map { it["movie_name"].asString }.reversed(), names(ShowAllFragment.TAG))
        // No load along the way may have raised the error dialog.
        assertNull(activity.errorDialog)
    }

    /** A failed load (the backend in maintenance) on refresh stops the spinner and shows the error dialog. */
    @Test
    fun aFailedRefreshShowsTheErrorDialogOnEveryScreen() {
        start()
        val config = host.backend.catalogue.getAsJsonObject("config")
        // For each screen, the grid loads with maintenance off; maintenance is then turned on and
        // the screen refreshed, so the refresh is the call that fails.
        screens.forEach { (tag, open) ->
            config.addProperty("maintenance", false)
            open()
            assertTrue(names(tag).isNotEmpty())
            config.addProperty("maintenance", true)
            val refresh = view(tag, R.id.refresh_data) as SwipeRefreshLayout
            // Set by hand, as a pull would, so the check below proves that the failure turns the
            // spinner off.
            refresh.isRefreshing = true
            // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
            // private mListener field and calls onRefresh as a pull would.
            SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .let { (it.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
            host.run(1500)
            assertFalse(refresh.isRefreshing)
            // The failed load also empties the grid.
            assertTrue(names(tag).isEmpty())
            assertTrue(activity.errorDialog!!.isShowing)
            assertEquals(activity.getString(R.string.maintenance_title), activity.errorDialog!!.findViewById<TextView>(R.id.title).text)
            // Dismissed so the next screen starts with no dialog showing.
            activity.errorDialog!!.dismiss()
        }
    }

    /** A banner still loading when its screen closes (here with the app) asks for no more. */
    @Test
    fun bannersLoadingWhenTheirScreensCloseAskForNoMore() {
        start()
        // Shows each screen directly, show-all with the popular category, and runs pending
        // transactions so each fragment exists at once.
        val shown = screens.map { (tag, _) ->
            activity.showFragment(tag, if (tag == ShowAllFragment.TAG) ShowAllFragment.newInstance(MovieType.POPULAR.type) else null)
            activity.supportFragmentManager.executePendingTransactions()
            fragment(tag)
        }
        // Closes the app while the banners are still loading; a second later, no screen's retry
        // delay may have grown from 0.
        controller.pause().stop().destroy()
        host.run(1000)
        shown.forEach { assertEquals(0L, bannerDelay(it)) }
    }

    /** In review each screen hides its banner; a banner that fails is asked again 5, 10, then every 15 s. */
    @Test
    fun bannersHideInReviewAndRetryWithGrowingDelays() {
        // in_review is set before launch, so the first screen already sees it.
        start { addProperty("in_review", true) }
        screens.forEach { (tag, open) ->
            open()
            assertEquals(View.GONE, view(tag, R.id.rl_ads_banner).visibility)
            // 5 s is the first step of the retry delay.
            assertEquals(5000L, bannerDelay(fragment(tag)))
        }
        // 20 s on the idle main looper runs the queued retries, whose delays grow through 5000,
        // 10000 and 15000 and then stay at the cap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        screens.forEach { assertEquals(15000L, bannerDelay(fragment(it.first))) }
    }

    /**
     * Each fragment keeps its retry delay in a field with its own name.
     */
    private fun bannerDelay(f: Fragment) = when (f) {
        is ShowAllFragment -> f.lastUpdateTime
        is MovieFragment -> f.lastUpdatedTime
        is SeriesFragment -> f.lastUpdateTime
        else -> (f as DubFragment).lastRequestTime
    }
}
