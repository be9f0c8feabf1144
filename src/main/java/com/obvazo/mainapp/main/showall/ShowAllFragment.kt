/*
 * Shows every item of one home-screen category in a paged grid; the category is a string argument
 * that newInstance sets. onActivityCreated reads that argument and the page and column resources,
 * hides the bottom nav and locks the drawer closed. It then picks a title, wires the adapter,
 * refresh and back listeners, adds a banner ad, subscribes observers, and calls loadMovies.
 * loadMovies and the adapter's load-more callback both go through HomeViewModel. The history type
 * is fetched by fetchMovieHistory and never asks for more pages, while every other type fetches
 * page 1 and then further pages by position. onDestroyView unlocks the drawer, so the lock lasts
 * only while this view exists.
 */
package com.obvazo.mainapp.main.showall

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obvazo.R
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import kotlinx.android.synthetic.main.fragment_show_all.*
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import unnamed.AdSizeUtils
import unnamed.AdViewListener
import unnamed.ConfigViewModel
import unnamed.HomeViewModel
import unnamed.MovieAdapter
import unnamed.ShowAllBackClickListener
import unnamed.ShowAllErrorObserver
import unnamed.ShowAllMainObserver
import unnamed.ShowAllMoviesObserver
import unnamed.ShowAllRefreshListener

class ShowAllFragment : Fragment() {
    var mainActivity: MainActivity? = null
    /**
     * Read from arguments; stays null when the fragment is not built through newInstance, and then
     * loadMovies and onLoadMore fetch nothing.
     */
    private var movieType: String? = null
    var adapter: MovieAdapter? = null
    var lastUpdateTime: Long = 0
    private val sharedViewModel: ConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(ConfigViewModel::class, null, null)
    }
    // The lifecycle scope is taken when the fragment is built; the view model itself on first use.
    private val viewModel: HomeViewModel by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.getViewModel(this, HomeViewModel::class, null, null) }
    }
    private var pageSize: Int = 20
    private var columnCount: Int = 3
    /**
     * Public so outside helpers can post to it; all its pending work is dropped in onDestroyView.
     */
    val handler = Handler()
    /**
     * Held so onDestroyView can destroy the banner added in onActivityCreated.
     */
    private var bannerView: AdView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_all, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = activity as MainActivity
        // The key must match the one newInstance writes.
        movieType = arguments?.getString("movie_type_key")
        try {
            // If a lookup throws, values read before it are kept, and the rest keep their defaults
            // of 20 and 3.
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        mainActivity?.setBottomNavVisible(false)
        // Locked here and again in onHiddenChanged; only onDestroyView unlocks it.
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Maps each known type string to its title; a null or unknown type gives an empty title
        // but still reaches loadMovies.
        val title = when (movieType) {
            HomeMovies.Companion.MovieType.RECENT_RELEASE.type -> {
                getString(R.string.recent_release)
            }
            HomeMovies.Companion.MovieType.POPULAR.type -> {
                getString(R.string.popular)
            }
            HomeMovies.Companion.MovieType.TOP_RATE.type -> {
                getString(R.string.top_rate)
            }
            HomeMovies.Companion.MovieType.DUB.type -> {
                getString(R.string.dub)
            }
            HomeMovies.Companion.MovieType.ONGOING.type -> {
                getString(R.string.ongoing)
            }
            HomeMovies.Companion.MovieType.RECENTLY_ADDED.type -> {
                getString(R.string.recent_added)
            }
            HomeMovies.Companion.MovieType.CHINESE.type -> {
                getString(R.string.chinese)
            }
            HomeMovies.Companion.MovieType.HISTORY.type -> {
                getString(R.string.watch_history)
            }
            else -> {
                ""
            }
        }
        title_show_all.text = title
        rcv_movie.layoutManager = GridLayoutManager(activity, columnCount, RecyclerView.VERTICAL, false)
        adapter = MovieAdapter(requireContext(), rcv_movie)
        adapter?.listener = adapterListener
        rcv_movie.setHasFixedSize(true)
        rcv_movie.adapter = adapter
        refresh_data.setOnRefreshListener(ShowAllRefreshListener(this))
        btn_back.setOnClickListener(ShowAllBackClickListener(this))

        val bannerView = AdView(context)
        bannerView.adUnitId = getString(R.string.id_home_banner2)
        // Falls back to SMART_BANNER only when mainActivity is null.
        bannerView.adSize = mainActivity?.let { AdSizeUtils.getAdSize(it) } ?: AdSize.SMART_BANNER
        bannerView.adListener = AdViewListener(this, bannerView)
        rl_ads_banner.addView(bannerView)
        bannerView.loadAd(AdRequest.Builder().build())
        this.bannerView = bannerView

        // Observers are bound to viewLifecycleOwner, so they end with the view rather than the
        // fragment.
        sharedViewModel.inReview.observe(viewLifecycleOwner, ShowAllMainObserver(this))
        viewModel.getMovies().observe(viewLifecycleOwner, ShowAllMoviesObserver(this))
        viewModel.error.observe(viewLifecycleOwner, ShowAllErrorObserver(this))

        loadMovies()
    }

    /**
     * Public so it can be run again from outside; each call empties the adapter first, so results
     * replace the list instead of adding to it.
     */
    fun loadMovies() {
        adapter?.clear()
        movieType?.let {
            // History comes from its own call with no page or size, unlike every other type.
            if (it == HomeMovies.Companion.MovieType.HISTORY.type) {
                viewModel.fetchMovieHistory()
            } else {
                viewModel.fetchHomeMovies(it, 1, pageSize)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        handler.removeCallbacksAndMessages(null)
        bannerView?.destroy()
        // Undoes the closed lock set in onActivityCreated and onHiddenChanged, so other screens
        // get a usable drawer back.
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Nothing here restores nav or drawer state on hide, so each time the fragment is shown
        // again it hides the nav, relocks the drawer and marks itself current.
        if (!isHidden) {
            mainActivity?.setBottomNavVisible(false)
            mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mainActivity?.currentTag = TAG
        }
    }

    private val adapterListener: MovieAdapter.MovieAdapterListener = object : MovieAdapter.MovieAdapterListener {
        override fun onItemClick(movieId: Int, currentPosition: Int) {
            val movieTag = DetailFragment.tagFor(movieId)
            val fragment = DetailFragment.newInstance(movieId, movieTag)
            mainActivity?.showFragmentAfterAd(movieTag, fragment)
        }

        // History loads in one call, so load-more requests are ignored for it; other types pass
        // the reported position as the page argument.
        override fun onLoadMore(currentPosition: Int) {
            movieType?.let { type ->
                if (type != HomeMovies.Companion.MovieType.HISTORY.type) {
                    viewModel.fetchHomeMovies(type, currentPosition, pageSize)
                }
            }
        }
    }

    companion object {
        val TAG: String = ShowAllFragment::class.java.name

        /**
         * Stores the type under the same key onActivityCreated reads; the value is passed through
         * unchecked, so an unknown type gives an empty title.
         */
        fun newInstance(movieType: String): ShowAllFragment {
            val bundle = Bundle()
            bundle.putString("movie_type_key", movieType)
            val fragment = ShowAllFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
