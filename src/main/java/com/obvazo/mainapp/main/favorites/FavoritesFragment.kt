/*
 * Shows the favourites stored in the local database as a grid and opens a movie's detail on tap.
 * Reads go through the DAO on the IO scheduler and land on the main thread, where they replace the
 * adapter's whole list. Each read is held in a CompositeDisposable that is cleared with the view,
 * so a result that arrives late is never delivered. The fragment is shown and hidden rather than
 * recreated, so the list is refreshed in onHiddenChanged as well as when the view is created.
 */
package com.obvazo.mainapp.main.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.base.ui.BottomNavigation
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import unnamed.AnimeAdapter
import unnamed.Favorite
import unnamed.FavoriteDao

/**
 * The Favorites tab: the stored favourites in the grid the other tabs use, read again each time
 * the tab is shown; a tap opens the movie's detail.
 */
class FavoritesFragment : Fragment(), AnimeAdapter.ItemClickListener {
    /**
     * Koin resolves this lazily, on first access.
     */
    private val favoriteDao: FavoriteDao by inject()
    private val disposables = CompositeDisposable()
    /**
     * Null until onViewCreated builds it; the load callback writes to it through safe calls.
     */
    private var adapter: AnimeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_favorites, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout reuses the id title_home for its heading.
        view.findViewById<TextView>(R.id.title_home).text = getString(R.string.favorites)
        adapter = AnimeAdapter(requireContext()).also { it.listener = this }
        view.findViewById<RecyclerView>(R.id.rcv_favorites).apply {
            // The column count comes from a resource integer, so it can differ by configuration.
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.column_number))
            // Qualified because inside apply the bare name adapter refers to the RecyclerView's
            // own property.
            adapter = this@FavoritesFragment.adapter
        }
        // First load; later loads come from onHiddenChanged.
        loadFavorites()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the tab becomes visible. It marks this tab as current in the activity,
        // shows the bottom bar, selects the Favorites tab and re-reads the list, so changes made
        // elsewhere appear.
        if (!hidden) {
            (activity as? MainActivity)?.apply {
                currentTag = TAG
                setBottomNavVisible(true)
                selectTabAndMenu(BottomNavigation.TabPosition.FAVORITES_TAB)
            }
            loadFavorites()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose, so the same container still accepts subscriptions when a new
        // view is created.
        disposables.clear()
    }

    /**
     * Each call adds a new subscription; earlier reads still running also deliver, and the last
     * one to finish wins.
     */
    private fun loadFavorites() {
        disposables.add(
            favoriteDao.getFavorites().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ favorites ->
                    adapter?.movies = favorites.toMutableList()
                    // The whole list is replaced, so a full refresh is needed.
                    adapter?.notifyDataSetChanged()
                }, Throwable::printStackTrace)
        )
    }

    /**
     * The tag is derived from the id, so the same movie always maps to the same fragment tag; the
     * activity shows the fragment after an ad.
     */
    override fun onItemClick(favorite: Favorite) {
        val tag = DetailFragment.tagFor(favorite.id)
        (activity as? MainActivity)?.showFragmentAfterAd(tag, DetailFragment.newInstance(favorite.id, tag))
    }

    companion object {
        /**
         * The class name serves as the tag the activity records for this tab.
         */
        val TAG: String = FavoritesFragment::class.java.name
    }
}
