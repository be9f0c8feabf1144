/*
 * Shows a paged grid of series in a RecyclerView, fed by a scoped SeriesViewModel, with a banner
 * ad above it. All setup runs in onActivityCreated, once the view exists. It reads page size and
 * column count from resources, wires the adapter, refresh and search listeners, adds the banner
 * and subscribes observers to the view models' live data. It then clears the adapter and asks for
 * page 1. The adapter's load-more callback fetches further pages, the companion's reload repeats
 * the first-page fetch for outside callers, and onDestroyView drops pending handler work and
 * destroys the banner.
 */
package com.obvazo.mainapp.main.series

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obvazo.R
import com.obvazo.base.ui.BottomNavigation
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import kotlinx.android.synthetic.main.fragment_movie.*
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import unnamed.AdSizeUtils
import unnamed.ConfigViewModel
import unnamed.MainViewModelObserver
import unnamed.MovieAdapter
import unnamed.SeriesBannerAdListener
import unnamed.SeriesListObserver
import unnamed.SeriesLoadingObserver
import unnamed.SeriesRefreshListener
import unnamed.SeriesSearchClickListener
import unnamed.SeriesViewModel

class SeriesFragment : Fragment() {
    /**
     * Taken from the activity, so other fragments using getSharedViewModel see the same instance;
     * it is first touched by the observe call in onActivityCreated.
     */
    private val sharedViewModel: ConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(ConfigViewModel::class, null, null)
    }

    // The lifecycle scope is taken when the fragment is built; the view model itself on first use.
    private val viewModel: SeriesViewModel by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.getViewModel(this, SeriesViewModel::class, null, null) }
    }

    /**
     * Set in onActivityCreated by a cast that throws if the host is not a MainActivity; null
     * before then.
     */
    var mainActivity: MainActivity? = null
    /**
     * Defaults kept when the resource lookups in onActivityCreated fail.
     */
    private var pageSize: Int = 20
    private var columnCount: Int = 3
    /**
     * Public so outside helpers can post to it; every callback and message on it is removed in
     * onDestroyView.
     */
    val handler = Handler()
    var adapter: MovieAdapter? = null
    var lastUpdateTime: Long = 0
    /**
     * Kept only so onDestroyView can destroy the banner; the local of the same name in
     * onActivityCreated shadows it until it is stored at the end.
     */
    private var bannerView: AdView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = activity as MainActivity

        // The lookups run in order, so a missing column_number still leaves the page_size just
        // read; for example, pageSize takes the resource while columnCount stays 3.
        try {
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        mainActivity?.setBottomNavVisible(true)

        title_home.text = resources.getString(R.string.series_tab)
        btn_search.setOnClickListener(SeriesSearchClickListener(this))
        rcv_movies.layoutManager = GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)
        adapter = MovieAdapter(requireContext(), rcv_movies)
        adapter?.listener = adapterListener
        rcv_movies.setHasFixedSize(true)
        rcv_movies.adapter = adapter
        refresh_data.setOnRefreshListener(SeriesRefreshListener(this))

        val bannerView = AdView(context)
        bannerView.adUnitId = getString(R.string.id_series_banner1)
        // Falls back to SMART_BANNER only when mainActivity is null.
        bannerView.adSize = mainActivity?.let { AdSizeUtils.getAdSize(it) } ?: AdSize.SMART_BANNER
        bannerView.adListener = SeriesBannerAdListener(this, bannerView)
        rl_ads_banner.addView(bannerView)
        bannerView.loadAd(AdRequest.Builder().build())
        this.bannerView = bannerView

        // Observers are bound to viewLifecycleOwner, so they stop with the view and a recreated
        // view does not add to old ones.
        sharedViewModel.inReview.observe(viewLifecycleOwner, MainViewModelObserver(this))
        viewModel.getSeriesList().observe(viewLifecycleOwner, SeriesListObserver(this))
        viewModel.getLoading().observe(viewLifecycleOwner, SeriesLoadingObserver(this))

        // Clearing before the page-1 fetch makes a recreated view start from an empty list instead
        // of appending to stale items.
        adapter?.clear()
        viewModel.fetchSeries(1, pageSize)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        bannerView?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!isHidden) {
            mainActivity?.currentTag = TAG
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.selectTabAndMenu(BottomNavigation.TabPosition.SERIES_TAB)
        }
    }

    private val adapterListener: MovieAdapter.MovieAdapterListener = object : MovieAdapter.MovieAdapterListener {
        override fun onItemClick(movieId: Int, currentPosition: Int) {
            val tag = DetailFragment.tagFor(movieId)
            val fragment = DetailFragment.newInstance(movieId, tag)
            mainActivity?.showFragmentAfterAd(tag, fragment)
        }

        // The reported position goes into the same argument slot that the first load fills with 1.
        override fun onLoadMore(currentPosition: Int) {
            viewModel.fetchSeries(currentPosition, pageSize)
        }
    }

    companion object {
        val TAG: String = SeriesFragment::class.java.name

        /**
         * Exposes the private view model to helper classes outside the fragment.
         */
        fun viewModelOf(fragment: SeriesFragment): SeriesViewModel {
            return fragment.viewModel
        }

        /**
         * Repeats the last two steps of onActivityCreated: empty the list, then ask for page 1
         * with the resource page size.
         */
        fun reload(fragment: SeriesFragment) {
            fragment.adapter?.clear()
            fragment.viewModel.fetchSeries(1, fragment.pageSize)
        }
    }
}
