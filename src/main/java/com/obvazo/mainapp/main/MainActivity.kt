/*
 * Hosts a single fragment container and moves between screens using a bottom tab bar, a side
 * drawer and fragments that are hidden and shown by tag, with currentTag tracking the visible one.
 * onCreate starts on a splash screen with the drawer locked. showHomeFragment later replaces the
 * splash and replays the launch intent, so a link or notification opens a detail screen.
 * showFragment hides the current fragment and shows or adds the target; showFragmentAfterAd may
 * first show an interstitial and park the target in the pending fields for onResume. Server errors
 * fill one reusable dialog that can force an update by downloading an APK, then polling its
 * progress on the handler until the installer opens.
 */
package com.obvazo.mainapp.main

import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.Notice
import com.obvazo.base.ui.BottomNavigation
import com.obvazo.base.ui.BottomNavigation.TabPosition
import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.dub.DubFragment
import com.obvazo.mainapp.main.favorites.FavoritesFragment
import com.obvazo.mainapp.main.home.HomeFragment
import com.obvazo.mainapp.main.movie.MovieFragment
import com.obvazo.mainapp.main.privacypolicy.PrivacyPolicyFragment
import com.obvazo.mainapp.main.search.SearchFragment
import com.obvazo.mainapp.main.series.SeriesFragment
import com.obvazo.mainapp.main.splash.SplashFragment
import com.obvazo.mainapp.service.RemindNextEpisodeService
import com.obvazo.mainapp.service.RemindUserService
import com.suke.widget.SwitchButton

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.util.concurrent.TimeUnit

import unnamed.ConfigViewModel
import unnamed.InterstitialAdListener
import unnamed.TabSelectionCallback
import unnamed.ThemeSwitchListener

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    val viewModel: ConfigViewModel by viewModel()
    /**
     * Runs the delayed intent replay and the download polling on the thread that built the
     * activity; onDestroy clears all its callbacks so none of them runs after the activity is
     * gone.
     */
    val handler = Handler()
    lateinit var workManager: WorkManager

    /**
     * Tag that showFragment treats as the visible screen; it is used both to skip showing the same
     * screen twice and to find the fragment to hide.
     */
    var currentTag: String? = null
    /**
     * Drawer item that should stay checked, so restoreMenuSelection can check it again after the
     * privacy policy item was shown.
     */
    var selectedMenuItem: MenuItem? = null
    /**
     * Created once and reused; every showErrorDialog call rewrites its texts, its cancelability
     * and its button handler.
     */
    var errorDialog: Dialog? = null
    var downloadDialog: Dialog? = null

    lateinit var interstitialAd: InterstitialAd
    /**
     * Epoch millis checked in showFragmentAfterAd; while it stays 0 the elapsed time is huge, so
     * the five-minute gate is open.
     */
    var lastAdShownTime: Long = 0L

    /**
     * Navigation held back behind an interstitial; onResume carries it out only when
     * pendingNavigation is also true.
     */
    var pendingTag: String? = null
    var pendingFragment: Fragment? = null
    var pendingNavigation: Boolean = false

    var lastCheckTime = 0L

    /**
     * File Uri of the APK being downloaded, built before the download is enqueued so the install
     * step knows where the file lands.
     */
    var downloadedApkUri: Uri? = null
    /**
     * -1 means no download is running; downloadProgressTask checks this before it polls.
     */
    var downloadId: Long = -1L

    /**
     * Requests a fresh interstitial, as loadAd does, but in a form that can be posted to a
     * handler.
     */
    val adLoadTask = Runnable {
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * Re-posted every 150 ms by updateDownloadProgress until the download completes or fails.
     */
    val downloadProgressTask = Runnable {
        if (downloadId != -1L) {
            updateDownloadProgress(downloadId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        workManager = WorkManager.getInstance(this)

        viewModel.fetchAppConfig()

        // The tab bar stays hidden while the splash screen is up; setBottomNavVisible shows it
        // later.
        findViewById<BottomNavigation>(R.id.bottom_navigation).apply {
            visibility = View.GONE
            setOnTabSelected(TabSelectionCallback(this@MainActivity))
        }

        findViewById<NavigationView>(R.id.side_menu).setNavigationItemSelectedListener(this)

        findViewById<TextView>(R.id.version_name).text =
            getString(R.string.version_name, "1.6")

        // The cast assumes the drawer's first child is its menu list, so that dividers can be
        // drawn between menu rows.
        findViewById<NavigationView>(R.id.side_menu).getChildAt(0).let { it as NavigationMenuView }
            .apply { addItemDecoration(DividerItemDecoration(this@MainActivity, DividerItemDecoration.VERTICAL)) }

        // Locked closed so the drawer cannot be swiped open over the splash; setDrawerLockMode
        // unlocks it later.
        findViewById<DrawerLayout>(R.id.drawer_layout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val header = findViewById<NavigationView>(R.id.side_menu).getHeaderView(0)
        // The stored theme state is set before the listener is attached at the next step, so this
        // initial change does not trigger ThemeSwitchListener.
        header?.findViewById<SwitchButton>(R.id.theme_switch)?.isChecked =
            viewModel.isDarkThemeEnabled()

        header?.findViewById<SwitchButton>(R.id.theme_switch)
            ?.setOnCheckedChangeListener(ThemeSwitchListener(this))

        interstitialAd = InterstitialAd(this).apply {
            adUnitId = getString(R.string.id_interstitial1)
            adListener = InterstitialAdListener(this@MainActivity)
        }
        // Loading starts early so an ad may already be loaded when showFragmentAfterAd checks
        // isLoaded.
        loadAd()

        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SplashFragment(), SplashFragment.TAG)
            .commitAllowingStateLoss()

        // Recording the splash tag lets the first showFragment call find the splash screen and
        // hide it.
        currentTag = SplashFragment.TAG

        // Reminders apply only while the app is closed: they are cancelled here and enqueued again
        // in onDestroy, so these tags must match the ones used there.
        workManager.cancelAllWorkByTag("remind_use_app")
        workManager.cancelAllWorkByTag("remind_next_episode")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is not stored with setIntent, so the later replay in showHomeFragment
        // still reads the launch intent.
        if (intent != null) {
            handleIntent(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Carries out the navigation parked by showFragmentAfterAd once the activity is in front
        // again. The flag is cleared first so that another resume cannot repeat it.
        if (pendingNavigation && pendingFragment != null && pendingTag != null) {
            pendingNavigation = false
            showFragment(pendingTag!!, pendingFragment, addToBackStack = true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A tap outside the focused EditText clears its focus and hides the keyboard. The touch is
        // still passed to super, so the tapped view receives it.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { focus ->
                if (focus is EditText) {
                    val rect = Rect()
                    focus.getGlobalVisibleRect(rect)
                    if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        focus.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(focus.windowToken, 0)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Also runs when a configuration change recreates the activity; the new onCreate then cancels
     * this work again by tag.
     */
    override fun onDestroy() {
        // Schedule the reminders while the app is closed
        workManager.enqueue(
            PeriodicWorkRequest.Builder(RemindUserService::class.java, 96, TimeUnit.HOURS)
                .addTag("remind_use_app")
                .setInitialDelay(96, TimeUnit.HOURS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        )
        workManager.enqueue(
            OneTimeWorkRequest.Builder(RemindNextEpisodeService::class.java)
                .addTag("remind_next_episode")
                .setInitialDelay(24, TimeUnit.HOURS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        )
        // Drops the pending intent replay and the download polling so neither touches a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * For a VIEW intent, the movie id is the last path segment, so a link ending in /movie/42
     * gives 42. A segment that is not a number throws, becomes -1 and is ignored. Any other intent
     * reads the id from the extra notification_movie_id.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            intent.data?.lastPathSegment?.let { idStr ->
                val movieId = try {
                    idStr.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                if (movieId != -1) {
                    val tag = DetailFragment.tagFor(movieId)
                    // The tag from DetailFragment.tagFor is used as the fragment tag and is also
                    // passed into the fragment.
                    showFragment(tag, DetailFragment.newInstance(movieId, tag), addToBackStack = true)
                }
            }
        } else {
            val movieId = intent.getIntExtra("notification_movie_id", -1)
            if (movieId != -1) {
                val tag = DetailFragment.tagFor(movieId)
                showFragment(tag, DetailFragment.newInstance(movieId, tag), addToBackStack = true)
            }
        }
    }

    fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(
                this.currentFocus?.windowToken,
                0
            )
    }

    fun setDrawerLockMode(mode: Int) {
        findViewById<DrawerLayout>(R.id.drawer_layout)
            .setDrawerLockMode(mode)
    }

    fun setBottomNavVisible(arg: Boolean) {
        findViewById<BottomNavigation>(R.id.bottom_navigation)
            .visibility = if (arg) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the drawer in step with the bottom bar: it unchecks the previous item and checks the
     * one for this tab, and the when covers every TabPosition.
     */
    private fun selectTab(position: TabPosition) {
        val menu = findViewById<NavigationView>(R.id.side_menu).menu
        val item = when (position) {
            TabPosition.HOME_TAB -> menu.findItem(R.id.menu_home)
            TabPosition.MOVIES_TAB -> menu.findItem(R.id.menu_movies)
            TabPosition.SERIES_TAB -> menu.findItem(R.id.menu_series)
            TabPosition.DUB_TAB -> menu.findItem(R.id.menu_dub)
            TabPosition.FAVORITES_TAB -> menu.findItem(R.id.menu_favorites)
        }
        selectedMenuItem?.isChecked = false
        selectedMenuItem = item
        selectedMenuItem?.isChecked = true
    }

    /**
     * Updates the tab bar's selected view and then the drawer's checked item.
     */
    fun selectTabAndMenu(position: TabPosition) {
        findViewById<BottomNavigation>(R.id.bottom_navigation)
            .setSelectedTabViewByPosition(position)
        selectTab(position)
    }

    /**
     * replace removes the splash fragment. The launch intent is replayed 1.2 s later, so a deep
     * link opens its detail screen on top of home.
     */
    fun showHomeFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.right_enter, R.anim.fade_out)
            .replace(R.id.container, HomeFragment(), HomeFragment.TAG)
            .commitAllowingStateLoss()

        currentTag = HomeFragment.TAG

        findViewById<NavigationView>(R.id.side_menu).menu.findItem(R.id.menu_home).isChecked = true
        selectedMenuItem = findViewById<NavigationView>(R.id.side_menu).menu.findItem(R.id.menu_home)
        handler.postDelayed({
            handleIntent(intent)
        }, 1200L)
    }

    /**
     * Used when leaving the privacy policy: its item is unchecked and the tab item is checked
     * again.
     */
    fun restoreMenuSelection() {
        val privacyItem = findViewById<NavigationView>(R.id.side_menu).menu.findItem(R.id.menu_privacy_policy)
        privacyItem.isChecked = false
        selectedMenuItem?.isChecked = true
    }

    // Shows an interstitial at most once every five minutes before opening the fragment
    fun showFragmentAfterAd(tag: String, fragment: Fragment?) {
        // The threshold is 5 * 60 * 1000 = 300000 ms. If the last ad was four minutes ago, 240000
        // < 300000, so the fragment opens with no ad.
        val elapsedTime = System.currentTimeMillis() - lastAdShownTime
        if (!interstitialAd.isLoaded || elapsedTime < 5 * 60 * 1000) {
            showFragment(tag, fragment, addToBackStack = true)
        } else {
            // Parked here because showing the interstitial pauses the activity; onResume performs
            // the navigation afterwards.
            pendingTag = tag
            pendingFragment = fragment
            interstitialAd.show()
        }
    }

    fun showFragment(tag: String, fragment: Fragment? = null, addToBackStack: Boolean = false) {
        // Showing the screen that is already current does nothing, so repeated tab taps cause no
        // extra transactions.
        if (currentTag == tag) return

        // Showing any detail tag clears pendingNavigation, so onResume will not push a parked
        // screen on top of it.
        if (tag.contains(DetailFragment.TAG)) {
            if (pendingNavigation) pendingNavigation = false
        }

        val transaction = supportFragmentManager.beginTransaction()
        // Only back-stack navigations are animated, including the fade-in and slide-out played
        // when the stack pops.
        if (addToBackStack) {
            transaction.addToBackStack(null)
            transaction.setCustomAnimations(R.anim.right_enter, R.anim.fade_out, R.anim.fade_in, R.anim.right_exit)
        }

        // The old screen is hidden, not removed, so it keeps its state, and popping the back stack
        // reverses the hide and show.
        supportFragmentManager.findFragmentByTag(currentTag)?.let { transaction.hide(it) }
        currentTag = tag

        val existing = supportFragmentManager.findFragmentByTag(tag)
        // An existing fragment with this tag is reused, and the fragment argument is then ignored.
        if (existing != null) {
            transaction.show(existing)
        } else {
            // When no instance is given, one is built from the tag; an unknown tag gets a
            // HomeFragment that is still registered under that tag.
            val newFragment = fragment ?: when (tag) {
                HomeFragment.TAG -> HomeFragment()
                SearchFragment.TAG -> SearchFragment()
                MovieFragment.TAG -> MovieFragment()
                SeriesFragment.TAG -> SeriesFragment()
                DubFragment.TAG -> DubFragment()
                FavoritesFragment.TAG -> FavoritesFragment()
                PrivacyPolicyFragment.TAG -> PrivacyPolicyFragment()
                else -> HomeFragment()
            }
            transaction.add(R.id.container, newFragment, tag)
        }

        // Must run before the activity saves its state; otherwise commit throws
        // IllegalStateException.
        transaction.commit()
    }

    fun showErrorDialog(error: Error) {
        if (errorDialog == null) {
            errorDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_notice)
            }
        }

        when (error.errorCode) {
            // Code 526 shows a force-update dialog that cannot be cancelled. With no updateUrl,
            // the link is the store URI for this package.
            526 -> {
                errorDialog?.findViewById<TextView>(R.id.title)?.text = getString(R.string.force_update_title)
                errorDialog?.findViewById<TextView>(R.id.description)?.text =
                    error.message ?: getString(R.string.force_update_message)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.update)
                errorDialog?.setCancelable(false)
                val updateLink = error.updateUrl ?: "market://details?id=$packageName"
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener {
                    errorDialog?.dismiss()
                    if (error.isUpdateInApp == true) {
                        // For an in-app update, old APKs in cache/apk are deleted first, then the
                        // download is enqueued and polling begins.
                        val folder = getExternalFilesDir("/cache/apk")
                        folder?.listFiles()?.forEach { it.delete() }

                        try {
                            // The timestamp in the name keeps every download's file unique.
                            val fileName = "app-${System.currentTimeMillis()}.apk"
                            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                            val request = DownloadManager.Request(Uri.parse(updateLink)).apply {
                                setDestinationInExternalFilesDir(this@MainActivity, "/cache/apk", fileName)
                            }

                            // The folder's file Uri with the file name appended gives the path the
                            // installer will open later.
                            val apkUri = Uri.fromFile(getExternalFilesDir("/cache/apk"))
                            downloadedApkUri = Uri.withAppendedPath(apkUri, fileName)

                            downloadId = downloadManager.enqueue(request)

                            // The first poll runs at once; later polls come from the handler.
                            updateDownloadProgress(downloadId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The download could not start: the update is offered again.
                            errorDialog?.show()
                        }
                    } else {
                        try {
                            // If no app handles the link, for example a market URI with no store
                            // app installed, the store's web page is opened instead. The activity
                            // then finishes either way.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateLink)))
                        } catch (e: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                        }
                        finish()
                    }
                }
            }
            // Code 503 shows maintenance texts; the only way out is the button, which closes the
            // activity.
            503 -> {
                errorDialog?.findViewById<TextView>(R.id.title)?.text = getString(R.string.maintenance_title)
                errorDialog?.findViewById<TextView>(R.id.description)?.text =
                    error.message ?: getString(R.string.maintenance_message)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.ok)
                errorDialog?.setCancelable(false)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener {
                    errorDialog?.dismiss()
                    finish()
                }
            }
            else -> {
                errorDialog?.findViewById<TextView>(R.id.title)?.text = getString(R.string.error_title)
                errorDialog?.findViewById<TextView>(R.id.description)?.text =
                    error.message ?: getString(R.string.error_message)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.ok)
                // Any other error can be cancelled, and its button only dismisses the dialog.
                errorDialog?.setCancelable(true)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener { errorDialog?.dismiss() }
            }
        }

        errorDialog?.show()
    }

    fun showSystemNotice(notice: Notice) {
        // A notice with a blank message is never shown.
        if (notice.message.isNullOrBlank()) return

        val noticeId = notice.id
        val dontShowId = viewModel.getSystemNoticeNotShowId()

        // Ticking the checkbox stores this notice's id (or -1 if it has none), which hides the
        // same notice later while a notice with a new id still appears.
        if (notice.id != dontShowId) {
            val dialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_system_notice)
                findViewById<TextView>(R.id.description).text = notice.message
                findViewById<TextView>(R.id.button_close).setOnClickListener {
                    val checkBox = findViewById<AppCompatCheckBox>(R.id.checkbox_dont_remind)
                    if (checkBox.isChecked) {
                        viewModel.setSystemNoticeNotShowId(noticeId ?: -1)
                    }
                    dismiss()
                }
            }
            dialog.show()
        }
    }

    fun updateDownloadProgress(id: Long) {
        val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(id)
        // Reads the download's row by id; if there is no row, polling stops silently.
        val cursor = dm.query(query)
        if (!cursor.moveToFirst()) {
            cursor.close()
            return
        }

        val totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        val bytesSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
        cursor.close()
        if (status == DownloadManager.STATUS_FAILED) {
            // A failed download stops polling, closes the progress and offers the update again.
            downloadDialog?.dismiss()
            errorDialog?.show()
            return
        }
        // bytesSoFar is widened to Long before the multiply: 30000000 × 100 would overflow an Int.
        // For 3000000 of 12000000 bytes the result is 25. An unknown or zero total shows 0.
        val progress = if (totalBytes > 0) ((bytesSoFar.toLong() * 100) / totalBytes).toInt() else 0

        // Created lazily and made non-cancelable, so the user cannot leave while the update
        // downloads.
        if (downloadDialog == null) {
            downloadDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_download_file)
                setCancelable(false)
            }
        }
        downloadDialog?.findViewById<ProgressBar>(R.id.download_progress)?.progress = progress
        downloadDialog?.findViewById<TextView>(R.id.tv_progress)?.text = "$progress%"
        // Shown only on the first poll; later polls just update the bar and the percent text.
        if (downloadDialog?.isShowing != true) {
            downloadDialog?.show()
        }

        // The download counts as finished when the byte counts match. After 1 s the dialog closes
        // and the package installer opens, and the activity then finishes.
        if (bytesSoFar == totalBytes) {
            handler.postDelayed({
                downloadDialog?.dismiss()
                runOnUiThread {
                    downloadedApkUri?.path?.let { path ->
                        try {
                            val installIntent = Intent(Intent.ACTION_VIEW).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    val file = File(path)
                                    val fileUri = FileProvider.getUriForFile(
                                        this@MainActivity,
                                        "$packageName.provider",
                                        file
                                    )
                                    setDataAndType(fileUri, "application/vnd.android.package-archive")
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                } else {
                                    setDataAndType(downloadedApkUri, "application/vnd.android.package-archive")
                                }
                            }
                            startActivity(installIntent)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }, 1000)
        } else {
            // Not finished yet, so the next poll runs in 150 ms.
            handler.postDelayed(downloadProgressTask, 150)
        }
    }

    fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)
    }

    /**
     * Callbacks for the buttons of showDialog.
     */
    interface DialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * A message dialog whose ok button shows okText; a cancel button shows only when cancelText is
     * given. Either button closes the dialog and tells the listener.
     */
    fun showDialog(message: String?, okText: String?, cancelText: String?, listener: DialogListener?) {
        Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(R.layout.dialog_confirm)
            // The title is hidden; the dialog shows only the message.
            findViewById<TextView>(R.id.title).visibility = View.GONE
            findViewById<TextView>(R.id.description).text = message
            findViewById<TextView>(R.id.btn_ok).apply {
                text = okText ?: getString(R.string.ok)
                setOnClickListener { dismiss(); listener?.onConfirm() }
            }
            findViewById<TextView>(R.id.btn_cancel).apply {
                visibility = if (cancelText == null) View.GONE else View.VISIBLE
                text = cancelText
                setOnClickListener { dismiss(); listener?.onCancel() }
            }
        }.show()
    }

    fun exitApp() {
        finish()
    }

    fun showProgressBar() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    /**
     * Transaction opened by pushPreviousFragment and waiting for setCurrentFragment to add the new
     * screen and commit it.
     */
    private var navigation: FragmentTransaction? = null

    /**
     * Starts a navigation that hides the current screen; setCurrentFragment completes it, so back
     * returns to that screen.
     */
    fun pushPreviousFragment() {
        navigation = supportFragmentManager.beginTransaction().addToBackStack(null)
            .setCustomAnimations(R.anim.right_enter, R.anim.fade_out, R.anim.fade_in, R.anim.right_exit)
            .also { transaction -> supportFragmentManager.findFragmentByTag(currentTag)?.let { transaction.hide(it) } }
    }

    fun setCurrentFragment(fragment: Fragment, tag: String) {
        (navigation ?: supportFragmentManager.beginTransaction().addToBackStack(null))
            .add(R.id.container, fragment, tag).commit()
        // Cleared so the next push starts fresh; currentTag is updated so showFragment hides this
        // fragment next.
        navigation = null
        currentTag = tag
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Tab items go to the bottom bar's setSelectedTabView instead of navigating here; only
            // the privacy policy is pushed directly.
            R.id.menu_home -> findViewById<BottomNavigation>(R.id.bottom_navigation).setSelectedTabView(TabPosition.HOME_TAB)
            R.id.menu_movies -> findViewById<BottomNavigation>(R.id.bottom_navigation).setSelectedTabView(TabPosition.MOVIES_TAB)
            R.id.menu_series -> findViewById<BottomNavigation>(R.id.bottom_navigation).setSelectedTabView(TabPosition.SERIES_TAB)
            R.id.menu_dub -> findViewById<BottomNavigation>(R.id.bottom_navigation).setSelectedTabView(TabPosition.DUB_TAB)
            R.id.menu_favorites -> findViewById<BottomNavigation>(R.id.bottom_navigation).setSelectedTabView(TabPosition.FAVORITES_TAB)
            R.id.menu_privacy_policy -> {
                showFragment(PrivacyPolicyFragment.TAG, null, addToBackStack = true)
            }
        }

        // The drawer always closes, and returning true marks the item as selected.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Back closes an open drawer first and pops screens only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
