/*
 * Shows a grid of movie entries with search, pull-to-refresh, paged loading and a banner ad, and
 * opens a detail screen when an item is tapped. onActivityCreated wires up the view inflated in
 * onCreateView: it reads the page and column sizes, builds the grid adapter, adds the banner,
 * registers LiveData observers on the view lifecycle and requests page 1. The adapter reports taps
 * and load-more requests through itemClickListener, which forwards paging to DubViewModel. The
 * companion helpers give outside listener classes access to the view model and to a full reload.
 * onDestroyView cancels pending handler work and destroys the banner.
 */
package com.obvazo.mainapp.main.dub

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obvazo.R
import com.obvazo.base.ui.BottomNavigation
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import unnamed.AdListener
import unnamed.AdSizeUtils
import unnamed.ConfigViewModel
import unnamed.DubErrorObserver
import unnamed.DubSearchObserver
import unnamed.DubViewModel
import unnamed.InReviewObserver
import unnamed.MovieAdapter
import unnamed.MovieAdapter.MovieAdapterListener
import unnamed.RefreshListener
import unnamed.SearchClickListener

class DubFragment : Fragment() {
    companion object {
        @JvmField
        val TAG: String = DubFragment::class.java.name
        fun getTag(): String {
            return TAG
        }

        @JvmStatic
        fun viewModelOf(fragment: DubFragment): DubViewModel {
            return fragment.dubViewModel
        }

        @JvmStatic
        fun reloadMovies(fragment: DubFragment) {
            // Empties the adapter before asking for page 1, so the list starts over from the first
            // page.
            fragment.movieAdapter?.clear()
            fragment.dubViewModel.loadMovies(1, fragment.pageSize)
        }
    }

    /**
     * NONE disables locking, so this lazy and the one below must first be read on the main thread;
     * the ConfigViewModel comes from the host activity, so other fragments there can share it.
     */
    val sharedViewModel: ConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(ConfigViewModel::class, null, null)
    }
    /**
     * The DubViewModel is resolved from this fragment's own Koin lifecycle scope, not from the
     * activity's.
     */
    val dubViewModel: DubViewModel by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.getViewModel(this, DubViewModel::class, null, null) }
    }
    var movieAdapter: MovieAdapter? = null
    /**
     * The defaults of 20 per page and 3 columns stay in place when the integer resources read in
     * onActivityCreated are missing.
     */
    var pageSize = 20
    var columnCount = 3
    var mainActivity: MainActivity? = null
    var lastRequestTime: Long = 0
    val handler = Handler()
    private var mAdView: AdView? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is not a MainActivity, so this fragment only works inside
        // that activity.
        mainActivity = activity as MainActivity
        try {
            // If page_size is found but column_number is not, pageSize is updated and columnCount
            // keeps 3, since the catch only prints the trace.
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        mainActivity?.setBottomNavVisible(true)
        //Movie Rcv
        requireView().findViewById<TextView>(R.id.title_home).text =
            resources.getString(R.string.dub_title)
        requireView().findViewById<RelativeLayout>(R.id.btn_search)
            .setOnClickListener(SearchClickListener(this))
        // The column count comes from the resource read above; e.g. with 3 columns and 20 items
        // per page, one page fills about seven rows.
        val glm = GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).layoutManager = glm
        // The adapter receives the RecyclerView itself, and its listener is set before it is
        // attached, so callbacks are in place from the first bind.
        movieAdapter = MovieAdapter(requireContext(), requireView().findViewById(R.id.rcv_movies))
        movieAdapter?.listener = itemClickListener
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).adapter = movieAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data)
            .setOnRefreshListener(RefreshListener(this))


        //Admod Banner
        val mAdView = AdView(context)
        mAdView.adUnitId = getString(R.string.id_dub_banner1)
        // Falls back to SMART_BANNER only when mainActivity is null or getAdSize yields null.
        mAdView.adSize = mainActivity?.let { AdSizeUtils.getAdSize(it) } ?: AdSize.SMART_BANNER
        mAdView.adListener = AdListener(this, mAdView)
        requireView().findViewById<RelativeLayout>(R.id.rl_ads_banner).addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // The local banner shadows this field; storing it here lets onDestroyView destroy it.
        this.mAdView = mAdView

        //Observe data
        sharedViewModel.inReview.observe(viewLifecycleOwner, InReviewObserver(this))
        // The observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // registered again on the next onActivityCreated. They are attached before the load below,
        // so its result reaches them.
        dubViewModel.movies.observe(viewLifecycleOwner, DubSearchObserver(this))
        dubViewModel.errorMessage.observe(viewLifecycleOwner, DubErrorObserver(this))
        movieAdapter?.clear()
        dubViewModel.loadMovies(1, pageSize)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback and message on this handler, so nothing
        // posted earlier runs after the view is gone.
        handler.removeCallbacksAndMessages(null)
        mAdView?.destroy()
    }


    val itemClickListener: MovieAdapterListener = object : MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            // Each movie id gets its own tag, so the activity can tell apart detail screens for
            // different movies.
            val tag = DetailFragment.tagFor(movieId)
            val detailFragment = DetailFragment.newInstance(movieId, tag)
            mainActivity?.showFragmentAfterAd(tag, detailFragment)
        }

        override fun onLoadMore(page: Int) {
            // The adapter supplies the page number, and the page size is the one read from
            // resources.
            viewModelOf(this@DubFragment).loadMovies(page, pageSize)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden matches the hidden argument here. When the fragment is shown again, it marks
        // itself current and re-selects the DUB tab so the bottom bar matches.
        if (!isHidden) {
            mainActivity?.currentTag = TAG
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.selectTabAndMenu(BottomNavigation.TabPosition.DUB_TAB)
        }
    }
}
