/*
 * Drives the search screen of a launched MainActivity: openSearch gets there from Home, search
 * fills the keyword and both spinners and presses search, and ids reads the movie ids in the
 * result list. Each check compares those ids with expected, which filters host.backend's catalogue
 * the same way, so the tests follow whatever catalogue is loaded. Every step that starts a request
 * is followed by host.run so the answer can reach the main looper.
 */
package com.obvazo.mainapp.main.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.home.HomeFragment
import com.obvazo.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DetailAdapter
import unnamed.MovieAdapter

/** Search, opened from Home, with its filters, paging, not-found and error states. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val host = AppHost()
    private lateinit var activity: MainActivity
    private lateinit var view: View
    /**
     * A getter, so each read sees the adapter currently set on the result list.
     */
    private val adapter get() = view.findViewById<RecyclerView>(R.id.rcv_search_movie).adapter as MovieAdapter
    private val ids get() = adapter.movies.map { it.id }

    @After
    fun tearDown() = host.close()

    private fun openSearch() {
        // 3.5 s of real time lets the splash pass and Home appear before its search button is
        // clicked.
        activity = host.launch().get()
        host.run(3500)
        activity.findViewById<View>(R.id.btn_search).performClick()
        host.run(500)
        view = activity.supportFragmentManager.findFragmentByTag(SearchFragment.TAG)!!.requireView()
    }

    private fun search(keyword: String, sub: String = "All", category: String = "All") {
        view.findViewById<EditText>(R.id.search_movies).setText(keyword)
        select(R.id.sub_type_spinner, sub)
        select(R.id.category_spinner, category)
        view.findViewById<View>(R.id.btn_search).performClick()
        host.run(1500)
    }

    /**
     * first throws when no item equals the text, so a label the spinner does not offer fails the
     * test.
     */
    private fun select(spinner: Int, item: String) = view.findViewById<AppCompatSpinner>(spinner).run {
        setSelection((0 until count).first { getItemAtPosition(it) == item })
    }

    /** What the catalogue holds for these filters, in its order. */
    private fun expected(keyword: String, sub: String = "All", category: String = "All"): List<Int> {
        val catalogue = host.backend.catalogue
        // A category title that is not listed gives a null id, which matches no title; an empty
        // keyword is contained in every name, so expected("") keeps every title.
        val categoryId = catalogue.getAsJsonArray("categories").map { it.asJsonObject }
            .firstOrNull { it["title"].asString == category }?.get("id")?.asInt
        return catalogue.getAsJsonArray("titles").map { it.asJsonObject }.filter { t ->
            listOf("movie_name", "other_name").any { t[it].asString.contains(keyword, true) } &&
                (sub == "All" || t["sub_type"].asString == sub) &&
                (category == "All" || t["categories"].asJsonArray.any { it.asInt == categoryId })
        }.map { it["id"].asInt }
    }

    @Test
    fun keyboardSearchShowsResultsAndATapOpensTheDetail() {
        openSearch()
        val keyword = host.backend.catalogue.getAsJsonArray("titles")[0].asJsonObject["movie_name"].asString.split(" ").last()
        view.findViewById<EditText>(R.id.search_movies).apply { setText(keyword) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Checked before host.run, while the request is still pending.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.searching).visibility)
        host.run(1500)
        assertEquals(View.GONE, view.findViewById<View>(R.id.searching).visibility)
        assertEquals(expected(keyword), ids)

        val first = view.findViewById<RecyclerView>(R.id.rcv_search_movie).findViewHolderForAdapterPosition(0)
        (first as DetailAdapter.DetailViewHolder).cardView.performClick()
        host.run(500)
        // The detail tag begins with its TAG, the movie id and a space, so the prefix pins the
        // opened title.
        assertTrue(activity.currentTag!!.startsWith("${DetailFragment.TAG} ${ids[0]} "))
        activity.onBackPressed()
        host.run(500)
        assertEquals(SearchFragment.TAG, activity.currentTag)
        view.findViewById<View>(R.id.btn_back).performClick()
        host.run(500)
        assertEquals(HomeFragment.TAG, activity.currentTag)
    }

    @Test
    fun filtersNarrowResultsAndLaterPagesReadTheFieldsAgain() {
        openSearch()
        search("", "dub", "Comedy")
        assertEquals(expected("", "dub", "Comedy"), ids)

        search("")
        val pageSize = activity.resources.getInteger(R.integer.page_size)
        assertEquals(expected("").take(pageSize), ids)
        // The keyword is changed to "a" without pressing search, and page 2 must use it: with a
        // page_size of 20, the list becomes the first 20 of expected("") followed by items 21 to
        // 40 of expected("a").
        view.findViewById<EditText>(R.id.search_movies).setText("a")
        adapter.listener!!.onLoadMore(2)
        host.run(1500)
        assertEquals(expected("").take(pageSize) + expected("a").drop(pageSize).take(pageSize), ids)
    }

    @Test
    fun noResultShowsNotFoundAndAnErrorShowsTheDialog() {
        openSearch()
        search("no such title at all")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.not_found_movie).visibility)
        assertEquals(0, adapter.itemCount)

        // Every later call on this catalogue is answered with the maintenance error.
        host.backend.catalogue.getAsJsonObject("config").addProperty("maintenance", true)
        search("a")
        assertEquals(View.GONE, view.findViewById<View>(R.id.searching).visibility)
        assertTrue(activity.errorDialog!!.isShowing)
    }
}
