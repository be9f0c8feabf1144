/*
 * Builds the home screen: an auto-advancing banner slider, eight horizontal movie rows, two banner
 * ads and a consent-information request. onActivityCreated binds the views, creates one
 * MovieAdapter per row, registers LiveData observers that receive this fragment, and finally calls
 * refreshData, which clears the rows and asks HomeViewModel for banners, watch history and page 1
 * of every paged row. Row listeners pass later page numbers back to the view model and send item
 * clicks to openDetail. setBanners starts a bannerHandler loop that onDestroyView stops. Views and
 * adapters must exist before refreshData runs.
 */
package com.obvazo.mainapp.main.home

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obvazo.R
import com.obvazo.base.api.model.Banner
import com.obvazo.base.ui.BottomNavigation
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.showall.ShowAllFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.koin.getViewModel
import unnamed.AdSizeUtils
import unnamed.AppComponent
import unnamed.AppConfigObserver
import unnamed.BannersObserver
import unnamed.BannerAdapter
import unnamed.ComponentLocator
import unnamed.ConfigViewModel
import unnamed.ConsentErrorListener
import unnamed.ConsentForm
import unnamed.ConsentFormLoadListener
import unnamed.ConsentInfoListener
import unnamed.ConsentInfoUpdateListener
import unnamed.ConsentInformation
import unnamed.ConsentInformationImpl
import unnamed.ConsentRequestParameters
import unnamed.HomeAdListener
import unnamed.HomeAdSecondListener
import unnamed.HomeErrorObserver
import unnamed.HomeListObserver
import unnamed.HomeStateObserver
import unnamed.HomeViewModel
import unnamed.InReviewObserver
import unnamed.MovieAdapter
import unnamed.NavigationClickListener
import unnamed.RefreshListener
import unnamed.WatchHistoryObserver

/**
 * Plain Fragment whose layout comes from onCreateView; all wiring waits for onActivityCreated,
 * when both the view and the hosting activity are available.
 */
class HomeFragment : Fragment() {


    companion object {
        /**
         * Fully qualified class name, written into the activity's currentTag whenever this
         * fragment is shown again.
         */
        val TAG = HomeFragment::class.java.name
    }

    /**
     * Null until onActivityCreated casts the host; that cast throws ClassCastException under any
     * other activity type, and every later use goes through a safe call.
     */
    var mainActivity: MainActivity? = null
    /**
     * Resolved from the activity scope, so it is the same instance any other fragment of this
     * activity gets; NONE is used because the fragment reads it only on the main thread.
     */
    private val listViewModel: ConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(ConfigViewModel::class, null, null)
    }
    /**
     * getKoin() runs when the fragment is constructed, but the view model itself, scoped to this
     * fragment, is created on first access.
     */
    val homeViewModel: HomeViewModel by getKoin().let { koin ->
        lazy(LazyThreadSafetyMode.NONE) {
            koin.getViewModel(this, HomeViewModel::class, null, null)
        }
    }

    private var bannerAdapter: BannerAdapter? = null
    /**
     * Empty until onActivityCreated creates both ads; kept so onDestroyView can destroy them.
     */
    private var adViews = emptyList<AdView>()

    /**
     * Each row adapter stays null until onActivityCreated, which is why refreshData clears them
     * through safe calls.
     */
    var watchHistoryAdapter: MovieAdapter? = null
    var recentReleaseAdapter: MovieAdapter? = null
    var popularAdapter: MovieAdapter? = null
    var topRateAdapter: MovieAdapter? = null
    var dubAdapter: MovieAdapter? = null
    var ongoingAdapter: MovieAdapter? = null
    var recentAddedAdapter: MovieAdapter? = null
    var chineseAdapter: MovieAdapter? = null

    /**
     * Default row page size, used whenever the page_size integer resource cannot be found.
     */
    private var pageSize = 20

    var consentInformation: ConsentInformation? = null
    var consentForm: ConsentForm? = null

    var lastRefreshTime = 0L
    var previousRefreshTime: Long = 0
    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment;
     * onDestroyView drops everything still queued on it.
     */
    val messageHandler = Handler()


    private val bannerHandler = Handler()
    /**
     * A single instance is posted and removed by reference, so removeCallbacks in onDestroyView
     * can cancel the pending tick.
     */
    private val bannerRunnable = BannerScroller(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActivity = activity as MainActivity

        try {
            // getInteger throws NotFoundException when the resource is missing; the catch below
            // leaves pageSize at 20.
            pageSize = resources.getInteger(R.integer.page_size)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        mainActivity?.setBottomNavVisible(true)
        mainActivity?.setDrawerLockMode(0)
        requireView().findViewById<TextView>(R.id.title_home).text = resources.getString(R.string.home)

        // Register Event Click Listener
        requireView().findViewById<RelativeLayout>(R.id.btn_search).setOnClickListener(NavigationClickListener(1, this))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).setOnRefreshListener(RefreshListener(this))
        // The integer passed to NavigationClickListener picks the target; these values do not
        // follow the row indices used by the observers further down.
        requireView().findViewById<ImageView>(R.id.btn_show_all_history).setOnClickListener(NavigationClickListener(2, this))
        requireView().findViewById<ImageView>(R.id.btn_show_all_recent).setOnClickListener(NavigationClickListener(3, this))
        requireView().findViewById<ImageView>(R.id.btn_show_all_popular).setOnClickListener(NavigationClickListener(4, this))
        requireView().findViewById<ImageView>(R.id.btn_show_all_top_rate).setOnClickListener(NavigationClickListener(5, this))
        requireView().findViewById<ImageView>(R.id.btn_show_all_dub).setOnClickListener(NavigationClickListener(6, this))
        requireView().findViewById<ImageView>(R.id.btn_show_all_ongoing).setOnClickListener(NavigationClickListener(7, this))
        requireView().findViewById<ImageView>(R.id.btn_show_all_recent_added).setOnClickListener(NavigationClickListener(8, this))
        requireView().findViewById<ImageView>(R.id.btn_show_all_chinese).setOnClickListener(NavigationClickListener(0, this))

        // Prepare Movie List View
        requireView().findViewById<RecyclerView>(R.id.rcv_watch_history).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Disabling nested scrolling keeps this horizontal row from dispatching nested scroll
        // events to an enclosing scrolling parent; every row below repeats this setup.
        requireView().findViewById<RecyclerView>(R.id.rcv_watch_history).isNestedScrollingEnabled = false
        // The adapter receives its RecyclerView, and its listener is set before the adapter is
        // attached.
        watchHistoryAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_watch_history))
        // This listener never requests more pages, so watch history holds only what
        // reloadWatchHistory delivers.
        watchHistoryAdapter?.listener = watchHistoryListener
        requireView().findViewById<RecyclerView>(R.id.rcv_watch_history).adapter = watchHistoryAdapter

        requireView().findViewById<RecyclerView>(R.id.rcv_recent_release).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_recent_release).isNestedScrollingEnabled = false
        recentReleaseAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_recent_release))
        recentReleaseAdapter?.listener = recentReleaseListener
        requireView().findViewById<RecyclerView>(R.id.rcv_recent_release).adapter = recentReleaseAdapter

        requireView().findViewById<RecyclerView>(R.id.rcv_popular).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_popular).isNestedScrollingEnabled = false
        popularAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_popular))
        popularAdapter?.listener = popularListener
        requireView().findViewById<RecyclerView>(R.id.rcv_popular).adapter = popularAdapter

        requireView().findViewById<RecyclerView>(R.id.rcv_top_rate).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_top_rate).isNestedScrollingEnabled = false
        topRateAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_top_rate))
        topRateAdapter?.listener = topRateListener
        requireView().findViewById<RecyclerView>(R.id.rcv_top_rate).adapter = topRateAdapter

        requireView().findViewById<RecyclerView>(R.id.rcv_dub).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_dub).isNestedScrollingEnabled = false
        dubAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_dub))
        dubAdapter?.listener = dubListener
        requireView().findViewById<RecyclerView>(R.id.rcv_dub).adapter = dubAdapter

        requireView().findViewById<RecyclerView>(R.id.rcv_ongoing).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_ongoing).isNestedScrollingEnabled = false
        ongoingAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_ongoing))
        ongoingAdapter?.listener = ongoingListener
        requireView().findViewById<RecyclerView>(R.id.rcv_ongoing).adapter = ongoingAdapter

        requireView().findViewById<RecyclerView>(R.id.rcv_recent_added).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_recent_added).isNestedScrollingEnabled = false
        recentAddedAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_recent_added))
        recentAddedAdapter?.listener = recentAddedListener
        requireView().findViewById<RecyclerView>(R.id.rcv_recent_added).adapter = recentAddedAdapter

        requireView().findViewById<RecyclerView>(R.id.rcv_chinese).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_chinese).isNestedScrollingEnabled = false
        chineseAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_chinese))
        chineseAdapter?.listener = chineseListener
        requireView().findViewById<RecyclerView>(R.id.rcv_chinese).adapter = chineseAdapter

        // Request a consent information update
        val params = ConsentRequestParameters.Builder().build()
        // Throws ClassCastException if the locator's component is not an AppComponent.
        consentInformation = (ComponentLocator.get(requireContext()) as AppComponent).consentInformationProvider.get()
        consentInformation?.let { information ->
            val hostActivity = mainActivity
            val onUpdated = ConsentInfoUpdateListener(this)
            val onError = ConsentErrorListener
            // The cast requires the provider to return a ConsentInformationImpl; the request runs
            // on the updater's executor instead of inline.
            val updater = (information as ConsentInformationImpl).updater
            updater.executor.execute { updater.requestUpdate(hostActivity, params, onUpdated, onError) }
        }

        // Set AdView
        val adView = AdView(context)
        adView.adUnitId = getString(R.string.id_home_banner1)
        // Uses the adaptive size computed from the activity and falls back to SMART_BANNER only
        // when mainActivity is null.
        adView.adSize = mainActivity?.let { AdSizeUtils.getAdSize(it) } ?: AdSize.SMART_BANNER
        adView.adListener = HomeAdListener(this, adView)
        requireView().findViewById<RelativeLayout>(R.id.rl_ads_banner).addView(adView)
        adView.loadAd(AdRequest.Builder().build())

        // Set AdView 2
        val adView2 = AdView(context)
        adView2.adUnitId = getString(R.string.id_home_banner2)
        adView2.adSize = mainActivity?.let { AdSizeUtils.getAdSize(it) } ?: AdSize.SMART_BANNER
        adView2.adListener = HomeAdSecondListener(this, adView2)
        requireView().findViewById<RelativeLayout>(R.id.rl_ads_banner2).addView(adView2)
        adView2.loadAd(AdRequest.Builder().build())
        // Stores both ads for onDestroyView; until this line the list is still empty.
        adViews = listOf(adView, adView2)

        // Observers bound to viewLifecycleOwner are removed with the view, so a recreated view
        // registers a fresh set here.
        listViewModel.inReview.observe(viewLifecycleOwner, InReviewObserver(this))
        listViewModel.appConfig.observe(viewLifecycleOwner, AppConfigObserver(this))
        // Live Data
        homeViewModel.banners.observe(viewLifecycleOwner, BannersObserver(this))
        homeViewModel.watchHistory.observe(viewLifecycleOwner, WatchHistoryObserver(this))
        // Each list observer and its matching state observer share the same index (recentRelease
        // 2, chinese 0, recentAdded 1, and so on), and that index differs from the row's
        // NavigationClickListener number.
        homeViewModel.recentRelease.observe(viewLifecycleOwner, HomeListObserver(2, this))
        homeViewModel.popular.observe(viewLifecycleOwner, HomeListObserver(3, this))
        homeViewModel.topRate.observe(viewLifecycleOwner, HomeListObserver(4, this))
        homeViewModel.dub.observe(viewLifecycleOwner, HomeListObserver(5, this))
        homeViewModel.ongoing.observe(viewLifecycleOwner, HomeListObserver(6, this))
        homeViewModel.chinese.observe(viewLifecycleOwner, HomeListObserver(0, this))
        homeViewModel.recentAdded.observe(viewLifecycleOwner, HomeListObserver(1, this))
        homeViewModel.chineseState.observe(viewLifecycleOwner, HomeStateObserver(0, this))
        homeViewModel.recentAddedState.observe(viewLifecycleOwner, HomeStateObserver(1, this))
        homeViewModel.recentReleaseState.observe(viewLifecycleOwner, HomeStateObserver(2, this))
        homeViewModel.error.observe(viewLifecycleOwner, HomeErrorObserver(this))
        homeViewModel.popularState.observe(viewLifecycleOwner, HomeStateObserver(3, this))
        homeViewModel.topRateState.observe(viewLifecycleOwner, HomeStateObserver(4, this))
        homeViewModel.dubState.observe(viewLifecycleOwner, HomeStateObserver(5, this))
        homeViewModel.ongoingState.observe(viewLifecycleOwner, HomeStateObserver(6, this))

        // Called last so that all adapters exist to be cleared and every observer is registered
        // before results arrive.
        refreshData()
    }

    /**
     * Banner taps open the same detail screen as row items.
     */
    private val bannerListener = object : BannerAdapter.Listener {
        override fun onBannerClick(movieId: Int) = openDetail(movieId)
    }

    private val watchHistoryListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            // Watch history does not load more pages
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    private val recentReleaseListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            // The adapter supplies the page number; the size is always the pageSize read from
            // resources.
            homeViewModel.loadRecentRelease(page, pageSize)
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    private val popularListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            homeViewModel.loadPopular(page, pageSize)
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    private val topRateListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            homeViewModel.loadTopRate(page, pageSize)
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    private val dubListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            homeViewModel.loadDub(page, pageSize)
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    private val ongoingListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            homeViewModel.loadOngoing(page, pageSize)
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    private val recentAddedListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            homeViewModel.loadRecentAdded(page, pageSize)
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    private val chineseListener = object : MovieAdapter.MovieAdapterListener {
        override fun onLoadMore(page: Int) {
            homeViewModel.loadChinese(page, pageSize)
        }

        override fun onItemClick(movieId: Int, position: Int) {
            openDetail(movieId)
        }
    }

    /**
     * Method for update Banner Adapters
     */
    fun setBanners(banners: List<Banner>) {
        // An empty list changes nothing: existing banners stay, and no adapter or timer is
        // created.
        if (banners.isEmpty()) {
            return
        }

        // The adapter, pager setup and timer are created on each view's first non-empty list.
        // Later calls just swap the data, so repeated banner updates never start a second scroll
        // loop.
        if (bannerAdapter == null) {
            // context!! throws if the fragment is already detached when banners arrive.
            bannerAdapter = BannerAdapter(context!!)

            requireView().findViewById<ViewPager>(R.id.banner_slider).clipChildren = false
            // clipChildren false lets pages draw beyond their own bounds, and a limit of 3 keeps
            // three pages on each side of the current one alive.
            requireView().findViewById<ViewPager>(R.id.banner_slider).offscreenPageLimit = 3
            requireView().findViewById<ViewPager>(R.id.banner_slider).adapter = bannerAdapter
            bannerAdapter?.listener = bannerListener
            // First auto-advance comes 3000 ms after the first non-empty list; BannerAdvanceTask
            // schedules each later one.
            bannerHandler.postDelayed(bannerRunnable, 3000)
        }
        // Replaces the adapter's data on every call; notifyDataSetChanged then makes the pager
        // rebind its pages.
        bannerAdapter?.banners = banners
        bannerAdapter?.notifyDataSetChanged()
    }

    fun openShowAll(type: String) {
        // Shown through the activity with the flag set to true and ShowAllFragment.TAG, so every
        // list type uses the same tag.
        val fragment = ShowAllFragment.newInstance(type)
        mainActivity?.showFragment(ShowAllFragment.TAG, fragment, true)
    }

    fun openDetail(id: Int) {
        // The tag is derived from the movie id, so each movie's detail fragment gets its own tag,
        // also passed to newInstance.
        val tag = DetailFragment.tagFor(id)
        val fragment = DetailFragment.newInstance(id, tag)

        mainActivity?.showFragmentAfterAd(tag, fragment)
    }

    fun refreshData() {
        // Start Anim
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = true

        homeViewModel.reloadBanners()

        // All rows are cleared before any page-1 request is issued below.
        watchHistoryAdapter?.clear()
        recentReleaseAdapter?.clear()
        popularAdapter?.clear()
        topRateAdapter?.clear()
        dubAdapter?.clear()
        ongoingAdapter?.clear()
        recentAddedAdapter?.clear()
        chineseAdapter?.clear()

        homeViewModel.reloadWatchHistory()
        // Every paged row restarts at page 1, matching the cleared adapters.
        homeViewModel.loadRecentRelease(1, pageSize)
        homeViewModel.loadPopular(1, pageSize)
        homeViewModel.loadTopRate(1, pageSize)
        homeViewModel.loadDub(1, pageSize)
        homeViewModel.loadOngoing(1, pageSize)
        homeViewModel.loadRecentAdded(1, pageSize)
        homeViewModel.loadChinese(1, pageSize)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the banner loop; otherwise BannerAdvanceTask would call requireView after the view
        // is gone and throw IllegalStateException.
        bannerHandler.removeCallbacks(bannerRunnable)
        // A null token removes every pending callback and message on messageHandler.
        messageHandler.removeCallbacksAndMessages(null)
        // The banners go with the view; a new view gets a new slider and its own ads.
        bannerAdapter = null
        // The destroyed ads stay in adViews until the next onActivityCreated replaces the list.
        adViews.forEach { it.destroy() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments switched with hide/show get no resume callback. Showing this one again
        // reasserts its tag, the shown bottom bar and the home tab.
        if (!isHidden) {
            // onHiddenChanged runs for both hide and show, but only the show branch touches the
            // activity.
            mainActivity?.currentTag = TAG
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.selectTabAndMenu(BottomNavigation.TabPosition.HOME_TAB)
        }
    }

    /**
     * Two-step loop: the handler runs this scroller, which passes a BannerAdvanceTask to
     * runOnUiThread, and the task moves the pager and posts the scroller again. If mainActivity is
     * null the task is never queued and the loop ends.
     */
    private class BannerScroller(
        private val fragment: HomeFragment,
    ) : Runnable {
        override fun run() {
            // runOnUiThread runs the task at once on the UI thread, otherwise posts it there.
            fragment.mainActivity?.runOnUiThread(BannerAdvanceTask(this))
        }

        /**
         * Example: with 5 banners, current item 4 equals count minus 1 and wraps to 0, while
         * current item 2 becomes 3. The adapter!! throws if the slider has no adapter.
         */
        class BannerAdvanceTask(private val scroller: BannerScroller) : Runnable {
            override fun run() {
                // Wraps to the first page once the current index is the adapter's last page;
                // otherwise it advances by one.
                if (scroller.fragment.requireView().findViewById<ViewPager>(R.id.banner_slider).currentItem ==
                    scroller.fragment.requireView().findViewById<ViewPager>(R.id.banner_slider).adapter!!.count - 1
                ) {
                    scroller.fragment.requireView().findViewById<ViewPager>(R.id.banner_slider).currentItem = 0
                } else {
                    scroller.fragment.requireView().findViewById<ViewPager>(R.id.banner_slider).currentItem =
                        scroller.fragment
                            .requireView()
                            .findViewById<ViewPager>(R.id.banner_slider)
                            .currentItem + 1
                }
                // Posts the scroller rather than this task, so the next tick goes through
                // runOnUiThread again and the loop runs until removeCallbacks cancels it.
                scroller.fragment.bannerHandler.postDelayed(scroller, 3000)
            }
        }
    }

    // Loads the consent form
    fun loadForm() {
        // The update may answer after this fragment is gone, e.g. when a theme switch recreates the activity.
        val context = context ?: return
        // Obtains a form loader from the application component and starts loading with these two
        // listeners; the early return above skips the load when no context remains.
        val onLoaded = ConsentInfoListener(this)
        val onError = ConsentFormLoadListener
        (ComponentLocator.get(context) as AppComponent).consentFormLoaderProvider.get().load(onLoaded, onError)
    }
}
