/*
 * Tests PlayerActivity and IfamePlayerActivity built directly by Robolectric, plus one run that
 * starts from the detail screen. A local HttpServer on a free port answers 404 to everything while
 * recording each request's User-Agent. This shows which agent the player used and forces its load
 * error. runUntil polls a condition for about ten seconds at most, sleeping real time and idling
 * the main looper alike, because the player works on its own thread. tearDown stops the server and
 * Koin after each test.
 */
package com.obvazo.mainapp.main.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.MimeTypes
import com.obvazo.R
import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.ifameplayer.IfamePlayerActivity
import com.obvazo.start.AppHost
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.koin.core.context.KoinContextHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The player (stream kind, user agent, lifecycle, controls, ads) and the iframe player. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /** A media host that has nothing: it notes each request's user agent and answers 404. */
    private val agents = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the OS pick a free port; agents is a CopyOnWriteArrayList because the server
     * thread adds to it while the test thread reads.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A length of -1 sends the 404 with no response body.
        createContext("/") { agents.add(it.requestHeaders.getFirst("User-Agent")); it.sendResponseHeaders(404, -1); it.close() }
        start()
    }
    /**
     * The base media URL on this server; tests append a file name such as index.m3u8 or video.mp4.
     */
    private val media = "http://127.0.0.1:${server.address.port}/media/1/1"
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun tearDown() {
        server.stop(0)
        // Koin's context is global, so it is stopped here to keep it from outliving this test.
        KoinContextHandler.stop()
    }

    /**
     * putExtra with null stores a null extra, which the no-URL and no-agent tests rely on.
     */
    private fun intent(url: String?, type: String = "Movie", agent: String? = null) =
        Intent().putExtra("movie_url", url).putExtra("movie_type", type).putExtra("user_agent", agent)

    /**
     * setup takes the activity through create, start, post-create, resume and visible.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()

    /**
     * Checks up to 100 times, and each miss sleeps 100 ms of real time and advances the looper 100
     * ms, so it waits about ten seconds at most. It never fails by itself; the caller's assertion
     * does.
     */
    private fun runUntil(done: () -> Boolean) {
        repeat(100) { if (!done()) { Thread.sleep(100); looper.idleFor(Duration.ofMillis(100)) } }
    }

    @Test
    fun anEpisodeServerChosenOnDetailPlaysToItsEnd() {
        val host = AppHost()
        try {
            val activity = host.launch().get().also { host.run(3500) }
            val id = host.backend.catalogue.getAsJsonArray("titles").map { it.asJsonObject }
                .first { it.has("url_token") && it["episodes"].asInt > 1 }["id"].asInt
            activity.showFragment(DetailFragment.tagFor(id), DetailFragment.newInstance(id, DetailFragment.tagFor(id)), true)
            host.run(1500)
            val detail = activity.supportFragmentManager.findFragmentByTag(activity.currentTag) as DetailFragment
            val episodes = detail.requireView().findViewById<RecyclerView>(R.id.rcv_episode)
            // Plays episode 1 once through a token server and once through Stream.
            for (server in listOf("Acme Server 1", "Stream")) {
                episodes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                host.run(800)
                val servers = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_server)
                (0 until servers.adapter!!.itemCount).map { servers.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
                    .first { it.text == server }.performClick()

                // Robolectric only records the intent the detail screen started, so a real
                // PlayerActivity is built from it here.
                val controller = start(shadowOf(activity).nextStartedActivity)
                val player = controller.get().player!!
                // The short tone may start and end before the test first looks, so the end is checked,
                // with the whole tone played.
                runUntil { player.playbackState == Player.STATE_ENDED }
                assertEquals(Player.STATE_ENDED, player.playbackState)
                assertTrue(player.duration > 0)
                // At the end the position equals the duration, and the audio is played as raw PCM.
                assertEquals(player.duration, player.currentPosition)
                assertEquals(MimeTypes.AUDIO_RAW, player.audioFormat!!.sampleMimeType)
                assertEquals(View.GONE, controller.get().findViewById<View>(R.id.tv_error_load_video).visibility)
                // Each activity is torn down before the next server is picked.
                controller.pause().stop().destroy()
            }
        } finally {
            host.close()
        }
    }

    @Test
    fun hlsStreamPlaysWithTheGivenAgentAndFollowsTheLifecycle() {
        // An .m3u8 URL must be played as HLS and requested with the given agent.
        val controller = start(intent("$media/index.m3u8", agent = "StandInAgent"))
        val activity = controller.get()
        val player = activity.player!!
        assertEquals(MimeTypes.APPLICATION_M3U8, player.currentMediaItem!!.playbackProperties!!.mimeType)
        assertTrue(player.playWhenReady)
        controller.pause()
        assertFalse(player.playWhenReady)
        controller.resume()
        assertTrue(player.playWhenReady)
        // Opening an interstitial pauses playback, and closing it resumes.
        PlayerActivity.getInterstitialAd(activity).adListener.onAdOpened()
        assertFalse(player.playWhenReady)
        PlayerActivity.getInterstitialAd(activity).adListener.onAdClosed()
        assertTrue(player.playWhenReady)

        val error = activity.findViewById<TextView>(R.id.tv_error_load_video)
        // The server answers 404, so the load error view shows; the first request must have
        // carried the given agent.
        runUntil { error.visibility == View.VISIBLE }
        assertEquals("StandInAgent", agents.first())
        assertEquals(View.VISIBLE, error.visibility)
        controller.pause().stop().destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState)
        // Join waits up to 5 s for the playback thread, which must have ended after destroy.
        player.playbackLooper.thread.join(5000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }

    @Test
    fun withoutAnAgentTheFallbackAgentAsksForTheMedia() {
        start(intent("$media/video.mp4"))
        runUntil { agents.isNotEmpty() }
        // With no agent extra, the app's fallback agent makes the request, recognised by the
        // substring checked here.
        assertTrue(agents.first().contains("Chrome/70"))
    }

    @Test
    fun withoutUrlTheErrorShowsAndTheControlsWork() {
        val activity = start(intent(null)).get()
        // A null URL creates no player and shows the error, but the controls still work.
        assertNull(activity.player)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_error_load_video).visibility)

        val audio = activity.getSystemService(AudioManager::class.java)
        val seekBar = activity.findViewById<SeekBar>(R.id.seekbar_change_volume)
        // Fires the seek bar listener directly as a user change to volume 3. The volume button
        // then mutes to 0 and restores 3, and the bar stays at 3.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 3, true)
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        activity.findViewById<View>(R.id.btn_volume).performClick()
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        activity.findViewById<View>(R.id.btn_volume).performClick()
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(3, seekBar.progress)

        // Fullscreen toggles between sensor landscape and portrait.
        activity.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        assertTrue(activity.isFullscreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        activity.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // Back, from the button or onBackPressed, opens a confirm dialog; cancel keeps the
        // activity and OK finishes it.
        activity.findViewById<View>(R.id.btn_back).performClick()
        val dialog = activity.confirmDialog!!
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing || activity.isFinishing)
        activity.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adsAreTimedOnlyForMoviesWithTheSettingOn() {
        // The player reads show_ads_id_player from jojo_pref, so each case writes it before
        // starting the activity.
        val prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("jojo_pref", Context.MODE_PRIVATE)
        for ((type, setting, timed) in listOf(Triple("Movie", true, true), Triple("TV Series", true, false), Triple("Movie", false, false))) {
            prefs.edit().putBoolean("show_ads_id_player", setting).commit()
            // Delays are measured from the uptime taken before start; an empty queue reports zero,
            // which maps to 0.
            val posted = SystemClock.uptimeMillis()
            val controller = start(intent(null, type))
            looper.idle()
            val delays = listOf(looper.nextScheduledTaskTime, looper.lastScheduledTaskTime)
                .map { if (it.isZero) 0 else it.toMillis() - posted }
            // Only a Movie with the setting on schedules tasks, at 3 and 5 minutes; a TV Series,
            // or the setting off, schedules none.
            assertEquals(if (timed) listOf(3 * 60_000L, 5 * 60_000L) else listOf(0L, 0L), delays)
            // After five minutes both tasks have run and nothing is left queued.
            looper.idleFor(Duration.ofMinutes(5))
            assertTrue(looper.nextScheduledTaskTime.isZero)
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun iframePlayerLoadsTheUrlWithJavaScriptAndBackLeaves() {
        val url = "http://127.0.0.1:${server.address.port}/embed/1/1"
        val activity = Robolectric.buildActivity(IfamePlayerActivity::class.java, Intent().putExtra("movie_url", url)).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        // The iframe player loads the given URL directly into its WebView with JavaScript on, and
        // back finishes it.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
