/*
 * Checks the home screen of MainActivity against the AppHost backend. It covers which titles land
 * in the banner slider and each row, navigation to detail, show-all and search, row paging,
 * pull-to-refresh, the consent form and the banner ad retry timing. launch writes the consent
 * status before the activity starts, runs 3500 ms, then finds HomeFragment by its tag, so tests
 * that change the catalogue must do so before launch. Time moves only when host.run or the main
 * looper shadow advances it, so timed behaviour is checked by advancing exact amounts.
 */
package com.obvazo.mainapp.main.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.obvazo.R
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.search.SearchFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent
import unnamed.BannerAdapter
import unnamed.ComponentLocator
import unnamed.ConsentFormImpl
import unnamed.ConsentInformationImpl
import unnamed.DetailAdapter
import unnamed.HistoryDao
import unnamed.HistoryEntity
import unnamed.MovieAdapter
import unnamed.RefreshListener
import java.time.Duration

/** Home: slider, history and category rows from the backend, paging, refresh, consent, ad retries. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Each test builds its own host; activity and home are set by launch, so every test must call
     * launch first.
     */
    private val host = AppHost()
    private lateinit var activity: MainActivity
    private lateinit var home: HomeFragment

    @After
    fun tearDown() = host.close()

    private fun titles() = host.backend.catalogue.getAsJsonArray("titles").map { it.asJsonObject }

    /**
     * Writes the consent status with commit, which is synchronous, into the preferences behind the
     * app's ConsentInformationImpl before launch. The tests use two values: 0 leads to no form and
     * 2 to a shown form.
     */
    private fun launch(consentStatus: Int = 0) {
        val store = ((ComponentLocator.get(RuntimeEnvironment.getApplication()) as AppComponent)
            .consentInformationProvider.get() as ConsentInformationImpl).store.preferences
        store.edit().putInt("consent_status", consentStatus).commit()
        activity = host.launch().get()
        host.run(3500)
        home = activity.supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as HomeFragment
    }

    /**
     * Looks up views inside the home fragment's view only.
     */
    private fun <T : View> view(id: Int): T = home.requireView().findViewById(id)
    private fun row(id: Int) = view<RecyclerView>(id).adapter as MovieAdapter
    private val spinner get() = view<SwipeRefreshLayout>(R.id.refresh_data)

    /**
     * Scrolls to the top first, then to the last item, so the position changes even when the row
     * already sits at its end. It then waits 1500 ms for any page that reaching the end triggers.
     */
    private fun scrollToEnd(id: Int) {
        view<RecyclerView>(id).scrollToPosition(0)
        host.run(300)
        view<RecyclerView>(id).scrollToPosition(row(id).itemCount - 1)
        host.run(1500)
    }

    @Test
    fun homeShowsTheBackendAndOpensDetailShowAllAndSearch() {
        launch()
        val pager = view<ViewPager>(R.id.banner_slider)
        val banners = (pager.adapter as BannerAdapter).banners
        // The banner ids must equal the set of titles that carry a banner field; order is not
        // checked.
        assertEquals(titles().filter { it.has("banner") }.map { it["id"].asInt }.toSet(), banners.map { it.movieId }.toSet())
        val chinese = titles().filter { it["country"].asString == "China" }.map { it["movie_name"].asString }
        assertEquals(chinese.toSet(), row(R.id.rcv_chinese).movies.map { it.name }.toSet())
        // The recent row starts with one page of 20 titles.
        assertEquals(20, row(R.id.rcv_recent_added).itemCount)
        // History is empty on a fresh launch, so its section is hidden.
        assertEquals(View.GONE, view<View>(R.id.watch_history).visibility)

        val popular = view<RecyclerView>(R.id.rcv_popular)
        // The first visible popular card; its adapter position picks the movie whose id must
        // appear in the detail tag.
        val holder = popular.getChildViewHolder(popular.getChildAt(0)) as DetailAdapter.DetailViewHolder
        holder.cardView.performClick()
        // Detail tags start with TAG, a space, the movie id and a space, so the id is matched by
        // prefix.
        assertTrue(activity.currentTag!!.startsWith("${DetailFragment.TAG} ${row(R.id.rcv_popular).movies[holder.adapterPosition].id} "))

        // The pager may hold several page views in any order, so the page is found by its title
        // text.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.banner_title).text == banners[0].title }
        page.performClick()
        assertTrue(activity.currentTag!!.startsWith("${DetailFragment.TAG} ${banners[0].movieId} "))

        view<View>(R.id.btn_show_all_chinese).performClick()
        assertEquals(ShowAllFragment.TAG, activity.currentTag)
        // Runs the pending transaction so the show-all fragment can be found and its arguments
        // read.
        activity.supportFragmentManager.executePendingTransactions()
        val showAll = activity.supportFragmentManager.findFragmentByTag(ShowAllFragment.TAG)!!
        assertEquals("CHINESE", showAll.requireArguments().getString("movie_type_key"))

        view<View>(R.id.btn_search).performClick()
        assertEquals(SearchFragment.TAG, activity.currentTag)
    }

    @Test
    fun sliderAdvancesAndWrapsAndRowsPageOncePerPageUntilAnEmptyPage() {
        launch()
        val pager = view<ViewPager>(R.id.banner_slider)
        // From the last banner, one 3000 ms step wraps to 0, and the next one moves to 1.
        pager.currentItem = pager.adapter!!.count - 1
        host.run(3000)
        assertEquals(0, pager.currentItem)
        host.run(3000)
        assertEquals(1, pager.currentItem)

        // The recent row is ordered by id, largest first.
        val expected = titles().sortedByDescending { it["id"].asInt }.map { it["id"].asInt }
        scrollToEnd(R.id.rcv_recent_added)
        assertEquals(expected, row(R.id.rcv_recent_added).movies.map { it.id })
        // After one end-scroll the row has loaded page 2 and holds every title.
        assertEquals(2, row(R.id.rcv_recent_added).page)
        scrollToEnd(R.id.rcv_recent_added) // page 3 is empty and ends the row
        // A further end-scroll after the empty page must not fetch again: page stays 3 and the
        // count is unchanged.
        scrollToEnd(R.id.rcv_recent_added)
        assertEquals(3, row(R.id.rcv_recent_added).page)
        assertEquals(expected.size, row(R.id.rcv_recent_added).itemCount)
        // A view made again (detached and attached) gets the slider back, moving on again.
        activity.supportFragmentManager.beginTransaction().detach(home).commitNow()
        // commitNow runs each step at once, so the new view exists before the clock moves; 4000 ms
        // later its slider has moved from 0 to 1.
        activity.supportFragmentManager.beginTransaction().attach(home).commitNow()
        host.run(4000)
        assertEquals(1, view<ViewPager>(R.id.banner_slider).currentItem)
    }

    @Test
    fun emptyRowsHideAndRefreshClearsAndReloadsAndErrorsStopTheSpinner() {
        // Every title is moved to Korea before launch, so the Chinese row has nothing and hides,
        // while the dub row still shows.
        titles().forEach { it.addProperty("country", "Korea") }
        launch()
        assertEquals(View.GONE, view<View>(R.id.chinese).visibility)
        assertEquals(View.GONE, view<View>(R.id.rcv_chinese).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.rcv_dub).visibility)

        val watched = titles()[0]
        // A history entry written straight to the DAO; it only appears after a refresh reloads
        // home.
        KoinContextHandler.get().get<HistoryDao>().addMovieHistory(HistoryEntity(watched["id"].asInt,
            watched["movie_name"].asString, "sub", "Movie", null, 2019, "1", 4f, 1L)).blockingGet()
        scrollToEnd(R.id.rcv_recent_added)
        // A refresh clears the rows at once and shows the spinner. After the reload, the recent
        // row is back to one page of 20 and history holds the watched title.
        RefreshListener(home).onRefresh()
        assertTrue(spinner.isRefreshing)
        assertEquals(0, row(R.id.rcv_recent_added).itemCount)
        host.run(1500)
        assertFalse(spinner.isRefreshing)
        assertEquals(20, row(R.id.rcv_recent_added).itemCount)
        assertEquals(listOf(watched["id"].asInt), row(R.id.rcv_watch_history).movies.map { it.id })
        assertEquals(View.VISIBLE, view<View>(R.id.watch_history).visibility)

        // With maintenance on, the refresh fails, and both the spinner and the popular row's
        // loading flag must be cleared.
        host.backend.catalogue.getAsJsonObject("config").addProperty("maintenance", true)
        RefreshListener(home).onRefresh()
        host.run(1500)
        assertFalse(spinner.isRefreshing)
        assertFalse(row(R.id.rcv_popular).isLoading)
    }

    @Test
    fun consentNotRequiredShowsNoForm() {
        launch(consentStatus = 0)
        // With status 0, no consent dialog is ever created.
        assertNull((home.consentForm as ConsentFormImpl).dialog)
    }

    @Test
    fun consentRequiredShowsTheFormAndReloadsHomeOnceDismissed() {
        // Status 2 shows the form and holds back the home load: the spinner is off while the form
        // is up.
        launch(consentStatus = 2)
        val form = home.consentForm as ConsentFormImpl
        assertTrue(form.dialog!!.isShowing)
        assertFalse(spinner.isRefreshing)
        form.dialog!!.dismiss()
        // The stored dismissed listener is called by hand with a null error, which starts the
        // reload.
        form.dismissedListener.get()!!.onConsentFormDismissed(null)
        assertTrue(spinner.isRefreshing)
        host.run(1500)
        assertFalse(spinner.isRefreshing)
        assertEquals(20, row(R.id.rcv_recent_added).itemCount)
    }

    @Test
    fun bannerAdsRetryAfterFiveTenThenFifteenSeconds() {
        launch()
        val looper = shadowOf(Looper.getMainLooper())
        // Both times start at 5000 ms. The loop idles in 100 ms steps, 5000 ms at most, until the
        // first retry raises the value to 10000.
        assertEquals(5000L to 5000L, home.lastRefreshTime to home.previousRefreshTime)
        var waited = 0L
        while (home.lastRefreshTime == 5000L && waited < 5000L) looper.idleFor(Duration.ofMillis(100)).also { waited += 100 }
        assertEquals(10000L to 10000L, home.lastRefreshTime to home.previousRefreshTime)
        // 9800 ms after that is still too early; the next 200 ms completes the 10000 ms, and the
        // value becomes 15000.
        looper.idleFor(Duration.ofMillis(9800))
        assertEquals(10000L, home.lastRefreshTime)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(15000L to 15000L, home.lastRefreshTime to home.previousRefreshTime)
        // From 15000 on the values stay put: 30 more seconds leave both at 15000.
        looper.idleFor(Duration.ofMillis(30000))
        assertEquals(15000L to 15000L, home.lastRefreshTime to home.previousRefreshTime)
    }
}
