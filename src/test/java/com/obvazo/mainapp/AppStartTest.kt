/*
 * Starts the whole app in Robolectric against the host's test backend and checks what the first
 * screen shows.
 */
package com.obvazo.mainapp

import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.mainapp.main.home.HomeFragment
import com.obvazo.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MovieAdapter

/** The app starts (theme, DI), the splash passes and Home shows rows from the backend. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun splashPassesToHomeWithRowsFromTheBackend() {
        // Starting the application alone has already made dark the default night mode, before any
        // activity launches.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val activity = host.launch().get()
        // 3.5 s of looper time lets the splash pass to Home.
        host.run(3500)
        assertEquals(HomeFragment.TAG, activity.currentTag)
        val popular = activity.findViewById<RecyclerView>(R.id.rcv_popular).adapter as MovieAdapter
        assertTrue(popular.itemCount > 0)
        val titles = host.backend.catalogue.getAsJsonArray("titles").map { it.asJsonObject["movie_name"].asString }
        // Every shown row must name a title in the backend's catalogue, which proves the rows come
        // from the backend.
        assertTrue(popular.movies.all { it.name in titles })
    }
}
