/*
 * Shows a paged grid of movies from a search view model, with a banner ad, inside the host
 * MainActivity. onActivityCreated does all the setup in order. It reads the page size and column
 * count, builds the grid and adapter, and wires the refresh and search listeners. It then loads
 * the banner, subscribes observers to the view model, and asks for page 1. The adapter asks for
 * later pages through onLoadMore, and an item click opens a detail fragment through the activity.
 * refreshMovies clears the adapter and reloads page 1, the same way the first load does.
 */
package com.obvazo.mainapp.main.movie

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
import unnamed.ConfigObserver
import unnamed.ConfigViewModel
import unnamed.MovieAdapter
import unnamed.MovieAdListener
import unnamed.MovieErrorObserver
import unnamed.MovieRefreshListener
import unnamed.MovieSearchClickListener
import unnamed.MovieSearchResultObserver
import unnamed.MovieSearchViewModel

class MovieFragment : Fragment() {
    /**
     * Null until onActivityCreated creates it; refreshMovies reaches it from the companion object.
     */
    var movieAdapter: MovieAdapter? = null
    private var activity: MainActivity? = null
    val mainActivity get() = activity
    private val scope = lifecycleScope
    /**
     * Defaults that stay in effect when the resource lookups below fail.
     */
    private var pageSize = 20
    private var columnCount = 3
    var lastUpdatedTime: Long = 0
    /**
     * Built with no looper argument, so it binds to the looper of the thread that creates the
     * fragment; its callbacks are removed in onDestroyView.
     */
    val handler = Handler()
    private var bannerAdView: AdView? = null

    private val adapterListener = object : MovieAdapter.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            // The same tag goes both into the new fragment and to the activity call.
            val tag = DetailFragment.tagFor(movieId)
            val fragment = DetailFragment.newInstance(movieId, tag)
            activity?.showFragmentAfterAd(tag, fragment)
        }

        override fun onLoadMore(page: Int) {
            // The adapter supplies the page number; the page size matches the size used for page
            // 1.
            movieViewModel.searchMovies(page, pageSize)
        }
    }

    /**
     * NONE skips locking, so this and movieViewModel must only be read from one thread.
     * getSharedViewModel gets the instance from the activity, not from this fragment.
     */
    private val sharedViewModel: ConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(ConfigViewModel::class, null, null)
    }
    private val movieViewModel: MovieSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        scope.getViewModel(this, MovieSearchViewModel::class, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes pending callbacks so none run after the views are gone.
        handler.removeCallbacksAndMessages(null)
        // Uses the field set at the end of onActivityCreated.
        bannerAdView?.destroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is any other activity.
        activity = getActivity() as MainActivity

        // If page_size is missing, column_number is never read, so both keep their defaults.
        try {
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        activity?.setBottomNavVisible(true)
        title_home.text = resources.getString(R.string.movies_tab)
        btn_search.setOnClickListener(MovieSearchClickListener(this@MovieFragment))

        // columnCount is only applied here, so a later change has no effect on the grid.
        rcv_movies.layoutManager = GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)

        movieAdapter = MovieAdapter(requireContext(), rcv_movies).apply {
            listener = adapterListener
        }

        rcv_movies.apply {
            setHasFixedSize(true)
            adapter = movieAdapter
        }

        refresh_data.run {
            setOnRefreshListener(MovieRefreshListener(this@MovieFragment))
        }

        val bannerAdView = AdView(context).apply {
            adUnitId = getString(R.string.id_movie_banner1)
            // Falls back to SMART_BANNER when no activity is attached.
            adSize = activity?.let { AdSizeUtils.getAdSize(it) } ?: AdSize.SMART_BANNER
            adListener = MovieAdListener(this@MovieFragment, this)
        }

        rl_ads_banner.run {
            addView(bannerAdView)
        }
        val adRequest = AdRequest.Builder().build()
        bannerAdView.loadAd(adRequest)
        // Stored so onDestroyView can destroy the ad.
        this.bannerAdView = bannerAdView

        // Bound to the view lifecycle, so these observers stop when the view is destroyed.
        sharedViewModel.inReview.observe(viewLifecycleOwner, ConfigObserver(this))
        movieViewModel.searchResult.observe(viewLifecycleOwner,
            MovieSearchResultObserver(this)
        )
        movieViewModel.searchError.observe(viewLifecycleOwner,
            MovieErrorObserver(this)
        )

        movieAdapter?.clear()
        movieViewModel.searchMovies(1, pageSize)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible again; it makes the activity treat this
        // fragment as the current one and selects its tab.
        if (!isHidden) {
            activity?.apply {
                currentTag = TAG
                setBottomNavVisible(true)
                selectTabAndMenu(BottomNavigation.TabPosition.MOVIES_TAB)
            }
        }
    }

    companion object {
        val TAG = MovieFragment::class.java.name

        /**
         * Repeats the clear-then-page-1 sequence from onActivityCreated.
         */
        fun refreshMovies(fragment: MovieFragment) {
            fragment.movieAdapter?.clear()
            fragment.movieViewModel.searchMovies(1, fragment.pageSize)
        }
    }
}
