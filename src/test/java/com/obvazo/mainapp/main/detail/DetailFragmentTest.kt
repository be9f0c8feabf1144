/*
 * Drives the movie detail screen under Robolectric against the AppHost backend and checks what it
 * shows and what it sends. Each test launches MainActivity lazily through host. It then opens a
 * DetailFragment by id, or by tapping a home row, and advances the clock with host.run so the
 * network and database work can finish. After that it inspects views, the latest dialog, the
 * started intent, the backend's recorded votes and reports, and the Koin-provided HistoryDao.
 * Expected values are computed from the backend's catalogue JSON, not fixed, so they follow the
 * catalogue. tearDown closes the host after every test.
 */
package com.obvazo.mainapp.main.detail

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.obvazo.R
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.ifameplayer.IfamePlayerActivity
import com.obvazo.mainapp.main.player.PlayerActivity
import com.obvazo.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.HistoryDao
import unnamed.MovieAdapter
import unnamed.NO_CONNECTION_CONTENT

/** The detail screen, with the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppHost.
     */
    private val host = AppHost()
    /**
     * Launched only on first use, then run for 3500 ms so the work queued at startup has run
     * before a test taps anything.
     */
    private val activity: MainActivity by lazy { host.launch().get().also { host.run(3500) } }
    /**
     * A getter, not a stored list: every access reads the catalogue again, so it reflects edits a
     * test makes to that JSON.
     */
    private val titles get() = host.backend.catalogue.getAsJsonArray("titles").map { it.asJsonObject }
    /**
     * Resolved from the global Koin context on every access, so it must not be read before that
     * context exists.
     */
    private val dao get() = KoinContextHandler.get().get<HistoryDao>()

    @After
    fun tearDown() = host.close()

    /**
     * Shows a new DetailFragment under the tag built from id and waits 1500 ms for the detail
     * load. It then returns whatever fragment holds activity.currentTag. Calling it again for the
     * same id builds a fresh fragment, which the favourite test relies on to read stored state
     * back.
     */
    private fun open(id: Int): DetailFragment {
        val tag = DetailFragment.tagFor(id)
        activity.showFragment(tag, DetailFragment.newInstance(id, tag), true)
        host.run(1500)
        return current()
    }

    /**
     * The cast throws if the current tag is not a detail screen, which doubles as a check that
     * navigation landed on one.
     */
    private fun current() = activity.supportFragmentManager.findFragmentByTag(activity.currentTag) as DetailFragment
    /**
     * Looks up the view inside this fragment's own view, so ids shared with other screens resolve
     * to this screen's copy.
     */
    private fun <V : View> DetailFragment.v(id: Int): V = requireView().findViewById(id)
    private fun DetailFragment.text(id: Int) = v<TextView>(id).text.toString()
    /**
     * Robolectric's most recent dialog: every dialog helper below acts on whichever dialog opened
     * last, so a test must open the dialog before using them.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun shown() = dialog().findViewById<TextView>(R.id.description).text.toString()
    /**
     * Clicks a view in the latest dialog, then runs 800 ms so the request it starts can be
     * answered.
     */
    private fun tap(id: Int) = dialog().findViewById<View>(id).performClick().also { host.run(800) }
    /**
     * The !! fails the test if position i has no bound holder, meaning that row is not laid out.
     */
    private fun row(rv: RecyclerView, i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Reads the label of every server row in the latest dialog, in adapter order; each row view
     * must itself be a TextView.
     */
    private fun servers() = dialog().findViewById<RecyclerView>(R.id.rcv_server).let { rv ->
        (0 until rv.adapter!!.itemCount).map { (row(rv, it) as TextView).text.toString() }
    }
    /**
     * The resource id the favourite button's current drawable was inflated from, which tells
     * ic_favorite and ic_favorite_detail apart without comparing bitmaps.
     */
    private fun icon(f: DetailFragment) = shadowOf(f.v<ImageView>(R.id.btn_favorite).drawable).createdFromResId

    @Test
    fun homeTapOpensDetailAndAnEpisodeServerStartsThePlayer() {
        // Needs a title that has url_token and more than one episode, so the screen shows an
        // episode list rather than a single watch button.
        val movie = titles.first { it.has("url_token") && it["episodes"].asInt > 1 }
        val id = movie["id"].asInt
        (activity.findViewById<RecyclerView>(R.id.rcv_popular).adapter as MovieAdapter).listener!!.onItemClick(id, 0)
        host.run(1500)
        val f = current()
        assertEquals(movie["movie_name"].asString, f.text(R.id.tv_movie_name))
        // Tapping the first episode opens the server dialog, and picking its first server starts
        // PlayerActivity.
        row(f.v(R.id.rcv_episode), 0).performClick()
        host.run(800)
        row(dialog().findViewById(R.id.rcv_server), 0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        // The URL must end with media/<id>/1/720p.wav, that is, episode 1 of this very movie.
        assertTrue(started.getStringExtra("movie_url")!!.endsWith("/media/$id/1/720p.wav"))
        // The user agent extra comes from the backend config, so it changes when the config does.
        assertEquals(host.backend.catalogue.getAsJsonObject("config")["user_agent"].asString, started.getStringExtra("user_agent"))
        // Gives the history writes time to finish before the DAO is read back; episode 1 is stored
        // both as a number and as the label "Episode 1".
        host.run(500)
        assertEquals(1, dao.getSeriesHistoryById(id).blockingGet().currentEpisode)
        assertEquals("Episode 1", dao.getMovieHistoryById(id).blockingGet().episode)
    }

    @Test
    fun infoRowsHideWhenBlankAndAMissingMovieShowsTheErrorDialog() {
        // Needs a non-blank other_name and more than one category, so the joined, comma-separated
        // category text is really exercised.
        val movie = titles.first { it["other_name"].asString.isNotBlank() && it["categories"].asJsonArray.size() > 1 }
        val f = open(movie["id"].asInt)
        assertEquals(movie["other_name"].asString, f.text(R.id.tv_ori_name))
        // Maps category ids to titles to build the expected text; for example, ids [1, 3] with
        // titles Action and Drama give "Action, Drama".
        val names = host.backend.catalogue.getAsJsonArray("categories").map { it.asJsonObject }
            .associate { it["id"].asInt to it["title"].asString }
        assertEquals(movie["categories"].asJsonArray.joinToString(", ") { names[it.asInt]!! }, f.text(R.id.tv_category))
        // Setting the LiveData value re-renders the screen at once, with no new request; the
        // asserts that follow run without advancing the clock.
        val detail = f.movieViewModel.movieDetail
        // Actor "A,B" must be shown as "A, B", and status " " counts as blank. A category list
        // holding only "999" must also leave the category row hidden, since every listed row is
        // expected GONE.
        detail.value = detail.value!!.copy(otherName = "", status = " ", director = "", country = "", actor = "A,B",
            yearReleased = null, author = "", startDate = "", categories = listOf("999"), rate = null)
        assertEquals("A, B", f.text(R.id.tv_artist))
        listOf(R.id.tv_ori_name, R.id.parent_movie_status, R.id.parent_director, R.id.parent_country, R.id.parent_year,
            R.id.parent_product, R.id.parent_movie_info, R.id.parent_category, R.id.parent_movie_rate)
            .forEach { assertEquals(View.GONE, f.v<View>(it).visibility) }
        // One past the largest id matches no title, so the load fails and the dialog shows
        // error_unknown.
        open(titles.maxOf { it["id"].asInt } + 1)
        assertEquals(activity.getString(R.string.error_unknown), shown())
    }

    @Test
    fun favouriteToggleStoresTheStateAndShareOffersTheStoreLink() {
        val id = titles.first()["id"].asInt
        val f = open(id)
        // ic_favorite_detail is the not-favourite icon and ic_favorite the favourite one.
        assertEquals(R.drawable.ic_favorite_detail, icon(f))
        f.v<View>(R.id.btn_favorite).performClick()
        host.run(500)
        assertEquals(R.drawable.ic_favorite, icon(f))
        assertEquals(id, dao.getFavoriteById(id).blockingGet().id)
        // Favouriting also subscribes to the topic movie-<id>, and unfavouriting below removes
        // that subscription.
        assertTrue("movie-$id" in FirebaseMessaging.getInstance().topics)
        // A freshly opened fragment must show the favourite state read back from storage.
        val again = open(id)
        assertEquals(R.drawable.ic_favorite, icon(again))
        again.v<View>(R.id.btn_favorite).performClick()
        host.run(500)
        assertEquals(R.drawable.ic_favorite_detail, icon(again))
        assertTrue("movie-$id" !in FirebaseMessaging.getInstance().topics)

        again.v<View>(R.id.btn_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        // The shared text must end with id=<package name>, the store link for this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${activity.packageName}"))
    }

    @Test
    fun rateDialogLabelsSubmitsOnceAndShowsEachOutcome() {
        val id = titles.first()["id"].asInt
        open(id).v<View>(R.id.btn_rate).performClick()
        val bar = dialog().findViewById<AppCompatRatingBar>(R.id.rating_bar)
        // Each rating from 1 to 5 sets a label in tv_rate_status; the label is read right after
        // each rating change, so it must update at once.
        val labels = listOf(1f, 2f, 3f, 4f, 5f).map { bar.rating = it; dialog().findViewById<TextView>(R.id.tv_rate_status).text.toString() }
        assertEquals(listOf("Very bad\nHATE IT", "Need Improvement", "Good\nAVERAGE", "Great", "Awesome\nLOVE IT!"), labels)
        bar.rating = 4f
        val rateDialog = dialog()
        // Submit is clicked twice before anything runs, and only one vote may reach the backend.
        rateDialog.findViewById<View>(R.id.btn_submit).performClick()
        rateDialog.findViewById<View>(R.id.btn_submit).performClick()
        host.run(800)
        // votes pairs a movie id with the request body; only the body's value field is compared.
        assertEquals(listOf(id to 4), host.backend.votes.map { it.first to it.second["value"].asInt })
        assertEquals(activity.getString(R.string.rating_complete_title), shown())
        // With zero stars, submitting gives a validation message, and the same dialog stays usable
        // for the later attempts.
        bar.rating = 0f
        rateDialog.findViewById<View>(R.id.btn_submit).performClick()
        host.run(800)
        assertEquals("A rating is 1 to 5 stars.", shown())
        val config = host.backend.catalogue.getAsJsonObject("config")
        // With maintenance set in the config, submitting shows rating_failed.
        config.addProperty("maintenance", true)
        rateDialog.findViewById<View>(R.id.btn_submit).performClick()
        host.run(800)
        assertEquals(activity.getString(R.string.rating_failed), shown())
        // With the config removed entirely, the no-connection message is expected instead.
        host.backend.catalogue.remove("config")
        rateDialog.findViewById<View>(R.id.btn_submit).performClick()
        host.run(800)
        assertEquals(NO_CONNECTION_CONTENT, shown())
    }

    @Test
    fun reportSendsTheDialogFields() {
        val id = titles.first()["id"].asInt
        open(id).v<View>(R.id.btn_report).performClick()
        // All four fields are filled so the recorded body can be checked field by field; the
        // checkbox arrives as the string "true".
        dialog().findViewById<CheckBox>(R.id.cb_report_type).isChecked = true
        dialog().findViewById<EditText>(R.id.edt_link).setText("http://link")
        dialog().findViewById<EditText>(R.id.edt_episode_name).setText("Episode 1")
        dialog().findViewById<EditText>(R.id.edt_server_name).setText("Stream")
        tap(R.id.btn_report_problem)
        val (movie, body) = host.backend.reports.single()
        assertEquals(id, movie)
        assertEquals(listOf("true", "http://link", "Episode 1", "Stream"),
            listOf("type", "link", "episode_name", "server_name").map { body[it].asString })
        assertEquals(activity.getString(R.string.report_complete_title), shown())
        // With maintenance on, the report dialog is reopened through current() and the outcome
        // must be report_failed.
        host.backend.catalogue.getAsJsonObject("config").addProperty("maintenance", true)
        current().v<View>(R.id.btn_report).performClick()
        tap(R.id.btn_report_problem)
        assertEquals(activity.getString(R.string.report_failed), shown())
    }

    @Test
    fun episodesPageOncePerPageAndJumpToAnEpisode() {
        // The title with the most episodes, so there are several pages to load.
        val movie = titles.maxByOrNull { it["episodes"].asInt }!!
        val total = movie["episodes"].asInt
        val f = open(movie["id"].asInt)
        val rv = f.v<RecyclerView>(R.id.rcv_episode)
        // page_size is read from resources, so the test follows the app's own setting.
        val pageSize = activity.resources.getInteger(R.integer.page_size)
        assertEquals(pageSize, rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, f.v<View>(R.id.rl_control_episode).visibility)
        // The total is shown padded with one space on each side.
        assertEquals(" $total ", f.text(R.id.description_get_episode2))
        // Reflection into RecyclerView's private mScrollListeners list, so the test can call each
        // registered listener's onScrollStateChanged by hand.
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
        // Jumps to the last item, then reports state 0 (SCROLL_STATE_IDLE) to every listener,
        // which is what triggers the next page.
        fun reachEnd() {
            rv.scrollToPosition(rv.adapter!!.itemCount - 1)
            host.run(200)
            (listeners.get(rv) as List<*>).forEach { (it as RecyclerView.OnScrollListener).onScrollStateChanged(rv, 0) }
        }
        // Two end events before the first page loads must still fetch only one more page: after
        // 800 ms the count is two pages, not three.
        reachEnd(); reachEnd()
        host.run(800)
        assertEquals(2 * pageSize, rv.adapter!!.itemCount)
        (f.actionViewModel.inReview as MutableLiveData).value = false
        assertEquals(2 * pageSize, rv.adapter!!.itemCount)
        reachEnd()
        host.run(800)
        assertEquals(3 * pageSize, rv.adapter!!.itemCount)

        // A start episode that is not a number is ignored and keeps the current list.
        f.v<EditText>(R.id.input_start_episode).setText("x")
        f.v<View>(R.id.button_get_episode).performClick()
        assertEquals(3 * pageSize, rv.adapter!!.itemCount)
        // Jumping to total - 4 loads from that episode to the end, which is 5 episodes; for
        // example, 100 episodes gives 96 to 100.
        f.v<EditText>(R.id.input_start_episode).setText("${total - 4}")
        f.v<View>(R.id.button_get_episode).performClick()
        host.run(800)
        assertEquals(5, rv.adapter!!.itemCount)
        assertEquals("Episode ${total - 4}", (row(rv, 0) as TextView).text.toString())
    }

    @Test
    fun singleEpisodeWatchButtonOffersServersTokenFirstIframeLast() {
        // Needs a single-episode title with url_token, which shows btn_watch instead of the
        // episode list.
        val id = titles.first { it.has("url_token") && it["episodes"].asInt == 1 }["id"].asInt
        val f = open(id)
        assertEquals(View.VISIBLE, f.v<View>(R.id.btn_watch).visibility)
        assertEquals(View.GONE, f.v<View>(R.id.rcv_episode).visibility)
        f.v<View>(R.id.btn_watch).performClick()
        host.run(800)
        // Server order: the token servers first, then Stream, with Embed last.
        assertEquals(listOf("Acme Server 1", "Acme Server 2", "Acme Server 3", "Stream", "Embed"), servers())
        // Row 4 is Embed, which opens IfamePlayerActivity with an /embed/<id>/1 URL instead of
        // PlayerActivity.
        row(dialog().findViewById(R.id.rcv_server), 4).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(IfamePlayerActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("movie_url")!!.endsWith("/embed/$id/1"))
        // Waits for the history write, since choosing the embed server also records history.
        host.run(500)
        assertNotNull(dao.getMovieHistoryById(id).blockingGet())
    }

    @Test
    fun suggestionTapOpensThatMoviesDetail() {
        val movie = titles.first()
        val f = open(movie["id"].asInt)
        val rv = f.v<RecyclerView>(R.id.rcv_movies_suggest)
        val categories = movie["categories"].asJsonArray.toSet()
        // Expected suggestions are the other titles sharing at least one category, highest rate
        // first, at most 8.
        val expected = titles.filter { it != movie && it["categories"].asJsonArray.any { c -> c in categories } }
            .sortedByDescending { it["rate"].asFloat }.take(8)
        assertEquals(View.VISIBLE, f.v<View>(R.id.rl_titles_suggest).visibility)
        assertEquals(expected.size, rv.adapter!!.itemCount)
        // Tapping the first suggestion opens a new detail fragment for that title, while the old
        // fragment f still shows its own movie.
        row(rv, 0).performClick()
        host.run(1500)
        assertEquals(expected[0]["movie_name"].asString, current().text(R.id.tv_movie_name))
        assertEquals(movie["movie_name"].asString, f.text(R.id.tv_movie_name))
    }
}
