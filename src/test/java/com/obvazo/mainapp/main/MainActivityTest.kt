/*
 * Tests the main activity end to end in Robolectric: config flags and the notice dialog, tab and
 * drawer navigation, the privacy policy page, the dark-theme switch, deep links and notification
 * intents, and the error and forced-update dialogs. Each test edits the backend's config JSON
 * before home() launches the app. It then runs looper time and reads the latest dialog, the shared
 * preferences or the current fragment tag. The FailingDownloads shadow makes every update download
 * fail at once.
 */
package com.obvazo.mainapp.main

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.mainapp.application.MainApplication
import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.home.HomeFragment
import com.obvazo.mainapp.main.movie.MovieFragment
import com.obvazo.mainapp.main.privacypolicy.PrivacyPolicyFragment
import com.obvazo.mainapp.main.series.SeriesFragment
import com.obvazo.mainapp.main.splash.SplashFragment
import com.obvazo.start.AppHost
import com.suke.widget.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import unnamed.PrivacyPolicyWebViewClient

/** App config and its dialogs, navigation, dark theme, privacy policy, deep links. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val host = AppHost()
    /**
     * The backend's config object, read fresh on each use, so edits made before launch reach the
     * app's first requests.
     */
    private val config get() = host.backend.catalogue.getAsJsonObject("config")
    /**
     * The app's preferences file, where the tests read the stored flags.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("jojo_pref", Context.MODE_PRIVATE)

    /** The host destroys the launched activities, so a later night-mode change recreates none of them. */
    @After
    fun tearDown() = host.close()

    /**
     * Launches with the given intent, a plain main one by default, and runs 3.5 s to pass the
     * splash.
     */
    private fun home(intent: Intent = Intent(Intent.ACTION_MAIN)) = host.launch(intent).also { host.run(3500) }

    /**
     * Text of a view in the most recently shown dialog.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /** A splash closed before its two seconds are up opens no Home on the closed activity. */
    @Test
    fun aSplashClosedEarlyOpensNothing() {
        val controller = host.launch()
        // The activity is destroyed before the splash's two seconds end; 2.5 s later, the tag must
        // still be the splash.
        controller.pause().stop().destroy()
        host.run(2500)
        assertEquals(SplashFragment.TAG, controller.get().currentTag)
    }

    @Test
    fun configSetsFlagsAndADismissedNoticeStaysHidden() {
        config.addProperty("in_review", true)
        config.addProperty("show_ads_in_player", false)
        val notice = config.getAsJsonObject("notice")
        val activity = home().get()
        assertTrue(activity.viewModel.inReview.value!!)
        // The config's show_ads_in_player flag is stored under the key show_ads_id_player.
        assertFalse(prefs.getBoolean("show_ads_id_player", true))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(notice["message"].asString, dialogText(R.id.description))
        // Ticks don't-remind before closing, which is what must keep the notice away on later
        // launches.
        dialog.findViewById<AppCompatCheckBox>(R.id.checkbox_dont_remind).isChecked = true
        dialog.findViewById<View>(R.id.button_close).performClick()
        assertFalse(dialog.isShowing)
        home()
        // A second launch shows no new dialog, since the latest one is still the dismissed notice.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun tabsAndDrawerOpenTheirScreensInStep() {
        val activity = home().get()
        val menu = activity.findViewById<NavigationView>(R.id.side_menu).menu
        val selected = ContextCompat.getColor(activity, R.color.navigation_select_text_color)
        // A tab counts as selected when its label has the selected text colour.
        fun tabSelected(id: Int) = activity.findViewById<View>(id).findViewById<TextView>(R.id.label).currentTextColor == selected
        activity.findViewById<View>(R.id.movies).performClick()
        host.run(500)
        assertEquals(MovieFragment.TAG, activity.currentTag)
        assertTrue(menu.findItem(R.id.menu_movies).isChecked && tabSelected(R.id.movies))
        // Choosing from the drawer must also move the bottom tab: Series becomes selected and
        // Movies does not.
        activity.onNavigationItemSelected(menu.findItem(R.id.menu_series))
        host.run(500)
        assertEquals(SeriesFragment.TAG, activity.currentTag)
        assertTrue(menu.findItem(R.id.menu_series).isChecked && tabSelected(R.id.series) && !tabSelected(R.id.movies))
        activity.findViewById<View>(R.id.home).performClick()
        host.run(300)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        // Back with the drawer open closes the drawer and leaves Home in place.
        activity.onBackPressed()
        host.run(500)
        drawer.computeScroll() // a frame, so the closing slide settles
        host.run(200)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(HomeFragment.TAG, activity.currentTag)
    }

    @Test
    fun privacyPolicyLoadsTheAllowedPageAndBackRestoresTheMenu() {
        val activity = home().get()
        val menu = activity.findViewById<NavigationView>(R.id.side_menu).menu
        // Checked first, as a tap would leave it, so the test can see back uncheck it.
        menu.findItem(R.id.menu_privacy_policy).isChecked = true
        activity.onNavigationItemSelected(menu.findItem(R.id.menu_privacy_policy))
        host.run(500)
        assertEquals(PrivacyPolicyFragment.TAG, activity.currentTag)
        val webView = activity.findViewById<WebView>(R.id.webview)
        val url = shadowOf(webView).lastLoadedUrl
        // shouldOverrideUrlLoading returns false for the policy page, so the WebView loads it, and
        // true for any other address, which keeps that address out.
        assertFalse(PrivacyPolicyWebViewClient().shouldOverrideUrlLoading(webView, url))
        assertTrue(PrivacyPolicyWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"))
        activity.findViewById<View>(R.id.btn_back).performClick()
        host.run(500)
        assertEquals(HomeFragment.TAG, activity.currentTag)
        assertTrue(menu.findItem(R.id.menu_home).isChecked && !menu.findItem(R.id.menu_privacy_policy).isChecked)
        // The drawer must be unlocked after returning.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.findViewById<DrawerLayout>(R.id.drawer_layout).getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun themeSwitchStoresTheSettingThatTheNextStartApplies() {
        val activity = home().get()
        val switch = activity.findViewById<NavigationView>(R.id.side_menu).getHeaderView(0).findViewById<SwitchButton>(R.id.theme_switch)
        // Dark is on at first, matching the default night mode set at app start.
        assertTrue(switch.isChecked)
        switch.toggle()
        host.run(1000)
        assertFalse(prefs.getBoolean("enable_dark_theme_key", true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Forced back to dark, so that only the stored choice can set it to light again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // Koin is stopped so that the application's onCreate can start it again, as a fresh start
        // would.
        KoinContextHandler.stop()
        (RuntimeEnvironment.getApplication() as MainApplication).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    /**
     * The movie name on the current screen, found through the fragment with the current tag.
     */
    private fun shownMovie(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag(activity.currentTag)!!
        .requireView().findViewById<TextView>(R.id.tv_movie_name).text.toString()

    /**
     * The name of the catalogue title with this id; first() throws if no title has it.
     */
    private fun titleName(id: Int) = host.backend.catalogue.getAsJsonArray("titles")
        .map { it.asJsonObject }.first { it["id"].asInt == id }["movie_name"].asString

    @Test
    fun deepLinkAndNotificationOpenAMoviesDetail() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("obvazo://movie/2"))
        val resolved = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(link, 0)
        // The view link must resolve to MainActivity alone through the manifest.
        assertEquals(MainActivity::class.java.name, resolved.single().activityInfo.name)
        val controller = home(link)
        val activity = controller.get()
        host.run(2000)
        assertTrue(activity.currentTag!!.startsWith(DetailFragment.TAG))
        assertEquals(titleName(2), shownMovie(activity))
        // A notification's intent carries the movie id as an extra, and the running activity
        // receives it through newIntent.
        controller.newIntent(Intent(activity, MainActivity::class.java).putExtra("notification_movie_id", 3))
        host.run(2000)
        assertEquals(titleName(3), shownMovie(activity))
    }

    @Test
    fun aNonNumericLinkOpensNothing() {
        val activity = home(Intent(Intent.ACTION_VIEW, Uri.parse("obvazo://movie/abc"))).get()
        host.run(2000)
        assertEquals(HomeFragment.TAG, activity.currentTag)
    }

    @Test
    fun maintenanceClosesTheAppAndOtherErrorsOnlyCloseTheDialog() {
        config.addProperty("maintenance", true)
        val activity = home().get()
        // Tapping Movies makes a backend call, which maintenance makes fail.
        activity.findViewById<View>(R.id.movies).performClick()
        host.run(1500)
        assertEquals(activity.getString(R.string.maintenance_title), dialogText(R.id.title))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        // OK on the maintenance dialog finishes the activity.
        assertTrue(activity.isFinishing)

        val other = home().get()
        // An ordinary error with no message falls back to the app's generic error text, and OK
        // closes only the dialog.
        other.showErrorDialog(Error(Error.COMMON_ERROR_CODE, null, null, null))
        assertEquals(other.getString(R.string.error_message), dialogText(R.id.description))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing || other.isFinishing)
    }

    /** Home, whose first call the backend answers with an in-app forced update. */
    private fun forceUpdate(): MainActivity {
        // A minimum version far above the app's own forces an update, and update_in_app asks for
        // it to be downloaded inside the app.
        config.addProperty("min_app_version", "99.0")
        config.addProperty("update_in_app", true)
        // The Movies tap makes the call that returns the forced-update error.
        return home().get().also { it.findViewById<View>(R.id.movies).performClick(); host.run(1500) }
    }

    @Test
    fun forceUpdateDownloadsInAppOrOpensTheStoreLink() {
        val activity = forceUpdate()
        assertEquals(activity.getString(R.string.force_update_title), dialogText(R.id.title))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        // OK starts the download, so the dialog now holds a progress view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.download_progress) != null)
        host.run(1500)
        val install = shadowOf(activity).nextStartedActivity
        // After the download, the install intent points at the app's file provider with the
        // package-archive MIME type, and the activity finishes.
        assertEquals("com.obvazo.provider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(activity.isFinishing)

        val other = home().get()
        // With isUpdateInApp false, OK opens update_url instead and finishes the activity.
        other.showErrorDialog(Error(Error.FORCE_UPDATE_ERROR_CODE, null, config["update_url"].asString, false))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        assertEquals(config["update_url"].asString, shadowOf(other).nextStartedActivity.dataString)
        assertTrue(other.isFinishing)
    }

    /** A failed update download stops asking, closes its progress and offers the update again; each cursor read is closed. */
    @Test
    @Config(shadows = [FailingDownloads::class])
    fun aFailedUpdateDownloadOffersTheUpdateAgain() {
        val activity = forceUpdate()
        // OK starts a download that FailingDownloads fails at once.
        activity.errorDialog!!.findViewById<View>(R.id.ok_button).performClick()
        host.run(1000)
        assertTrue(activity.errorDialog!!.isShowing)
        assertFalse(activity.downloadDialog?.isShowing == true)
        // The status was read from exactly one cursor, and that cursor was closed.
        assertEquals(1, FailingDownloads.cursors.size)
        assertTrue(FailingDownloads.cursors.single().isClosed)
    }
}

/** The download manager of a device whose downloads fail at once; it keeps each cursor it hands out. */
@Implements(DownloadManager::class)
class FailingDownloads : ShadowDownloadManager() {
    /**
     * Lets the base shadow queue the request, then marks it failed with a total size of 1000.
     */
    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long = super.enqueue(request).also {
        Shadow.extract<ShadowRequest>(request).apply { status = DownloadManager.STATUS_FAILED; totalSize = 1000 }
    }

    /**
     * Records each cursor it returns so the test can check that the cursor was closed.
     */
    @Implementation
    override fun query(query: DownloadManager.Query): Cursor = super.query(query).also { cursors += it }

    companion object {
        /**
         * Kept in the companion because Robolectric, not the test, creates the shadow instance.
         */
        val cursors = mutableListOf<Cursor>()
    }
}
