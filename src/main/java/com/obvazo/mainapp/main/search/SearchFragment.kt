/*
 * Runs a paged movie search from a text box and two condition spinners filled from string arrays,
 * showing results in a grid. startSearch clears the list, shows the progress bar and requests page
 * 1; the adapter's load-more callback calls searchPage with the page it reports. Both paths reread
 * the query and spinner values from the views each time. Results, errors and loading state return
 * through SearchViewModel LiveData observers bound to the view lifecycle, and the shared
 * ConfigViewModel's inReview value is observed too. While shown, the activity's bottom navigation
 * is hidden and its drawer locked; the drawer is unlocked when the view is destroyed.
 */
package com.obvazo.mainapp.main.search

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.detail.DetailFragment
import unnamed.CategorySelectListener
import unnamed.ClickListener
import unnamed.ConditionSpinnerAdapter
import unnamed.ConfigViewModel
import unnamed.MovieAdapter
import unnamed.SearchEditorActionListener
import unnamed.SearchErrorObserver
import unnamed.SearchLoadingObserver
import unnamed.SearchResultObserver
import unnamed.SearchStateObserver
import unnamed.SearchViewModel
import unnamed.SubTypeSelectListener
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel

class SearchFragment : Fragment() {

    /**
     * Obtained through Koin's getSharedViewModel, so the instance belongs to the hosting activity
     * rather than to this fragment.
     */
    val contentViewModel: ConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(ConfigViewModel::class, null, null)
    }

    // The scope is taken when the fragment is built; the view model is resolved on first use
    private val searchViewModel: SearchViewModel by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            scope.getViewModel(this, SearchViewModel::class, null, null)
        }
    }

    var mainActivity: MainActivity? = null

    /**
     * Fallbacks used when the integer resources read in onActivityCreated cannot be found.
     */
    var pageSize: Int = 20
    var columnCount: Int = 3


    var subTypeAdapter: ConditionSpinnerAdapter? = null
    var categoryAdapter: ConditionSpinnerAdapter? = null

    var movieListAdapter: MovieAdapter? = null
    /**
     * Bridges the result adapter to navigation and paging.
     */
    private val itemClickListener = object : MovieAdapter.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            // The same tag string serves as the detail fragment's title and as the tag passed to
            // showFragmentAfterAd.
            val title = DetailFragment.tagFor(movieId)
            val fragment = DetailFragment.newInstance(movieId, title)
            mainActivity?.showFragmentAfterAd(title, fragment)
        }

        override fun onLoadMore(page: Int) {
            // The page number is passed straight through, but the text and spinner values are
            // reread, so edits made since the last search apply to this page.
            searchPage(this@SearchFragment, page)
        }

    }

    companion object {
        val TAG : String = SearchFragment::class.java.name

        @JvmStatic
        fun startSearch(searchFragment: SearchFragment) {

            // Resets the screen for a fresh query before page 1 is requested; requireView throws
            // if the fragment has no view.
            searchFragment.requireView().findViewById<ProgressBar>(R.id.searching).visibility = View.VISIBLE
            searchFragment.requireView().findViewById<TextView>(R.id.not_found_movie).visibility = View.GONE
            searchFragment.movieListAdapter?.clear()


            val searchText: String = searchFragment.requireView().findViewById<EditText>(R.id.search_movies).text.toString()
            // selectedItem is null when the spinner has no selection, so subType and categories
            // may be null; an empty search box gives "" instead.
            val subType: String? = searchFragment.requireView().findViewById<androidx.appcompat.widget.AppCompatSpinner>(R.id.sub_type_spinner).selectedItem as String?
            val categories: String? = searchFragment.requireView().findViewById<androidx.appcompat.widget.AppCompatSpinner>(R.id.category_spinner).selectedItem as String?

            searchFragment.searchViewModel.search(searchText, subType, categories, 1, searchFragment.pageSize)
        }

        /**
         * Unlike startSearch, this leaves the list and progress bar as they are and only asks for
         * the given page.
         */
        @JvmStatic
        fun searchPage(searchFragment: SearchFragment, page: Int) {

            val searchText: String = searchFragment.requireView().findViewById<EditText>(R.id.search_movies).text.toString()
            val subType: String? = searchFragment.requireView().findViewById<androidx.appcompat.widget.AppCompatSpinner>(R.id.sub_type_spinner).selectedItem as String?
            val categories: String? = searchFragment.requireView().findViewById<androidx.appcompat.widget.AppCompatSpinner>(R.id.category_spinner).selectedItem as String?

            searchFragment.searchViewModel.search(searchText, subType, categories, page, searchFragment.pageSize)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        return inflater.inflate(
            R.layout.fragment_search,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActivity = activity as MainActivity

        // Both reads share one try, so if page_size is missing, columnCount keeps 3 even when
        // column_number exists; both values then stay at their fallbacks of 20 and 3.
        try {
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (ex: Resources.NotFoundException) {
            ex.printStackTrace()
        }


        mainActivity?.setBottomNavVisible(false)
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val tv: TextView = requireView().findViewById(R.id.title_home) as TextView
        tv.text = resources.getString(R.string.search)
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(ClickListener(0, this))

        // The same array feeds both the adapter and SubTypeSelectListener; toMutableList gives the
        // adapter its own copy.
        val subTypeConditions = resources.getStringArray(R.array.sub_type_conditions)

        subTypeAdapter = ConditionSpinnerAdapter(requireContext())
        subTypeAdapter!!.items = subTypeConditions.toMutableList()
        subTypeAdapter!!.notifyDataSetChanged()
        requireView().findViewById<AppCompatSpinner>(R.id.sub_type_spinner).adapter = subTypeAdapter
        requireView().findViewById<AppCompatSpinner>(R.id.sub_type_spinner).onItemSelectedListener = SubTypeSelectListener(subTypeConditions)


        val categoryConditions = resources.getStringArray(R.array.category_conditions)

        categoryAdapter = ConditionSpinnerAdapter(requireContext())
        categoryAdapter!!.items = categoryConditions.toMutableList()
        categoryAdapter!!.notifyDataSetChanged()
        requireView().findViewById<AppCompatSpinner>(R.id.category_spinner).adapter = categoryAdapter
        requireView().findViewById<AppCompatSpinner>(R.id.category_spinner).onItemSelectedListener = CategorySelectListener()

        // columnCount must already be resolved by the try block above, because the grid's span
        // count is fixed here.
        requireView().findViewById<RecyclerView>(R.id.rcv_search_movie).layoutManager =
            GridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, false)
        movieListAdapter = MovieAdapter(requireContext(), requireView().findViewById<RecyclerView>(R.id.rcv_search_movie))

        // Set before the adapter is attached, so clicks and load-more calls have a receiver from
        // the start.
        movieListAdapter!!.listener = itemClickListener

        requireView().findViewById<RecyclerView>(R.id.rcv_search_movie).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcv_search_movie).adapter = movieListAdapter

        requireView().findViewById<EditText>(R.id.search_movies).setOnEditorActionListener(SearchEditorActionListener(this))


        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(ClickListener(1, this))

        // Bound to viewLifecycleOwner, so the observers detach in onDestroyView and are registered
        // again if the view is recreated.
        contentViewModel.inReview.observe(viewLifecycleOwner, SearchStateObserver(this@SearchFragment))

        searchViewModel.getSearchResult().observe(viewLifecycleOwner, SearchResultObserver(this@SearchFragment))
        searchViewModel.getSearchError().observe(viewLifecycleOwner, SearchErrorObserver(this@SearchFragment))

        searchViewModel.getSearchLoading().observe(viewLifecycleOwner, SearchLoadingObserver(this@SearchFragment))
        // Called each time the view is set up, after every observer is attached.
        searchViewModel.loadData()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Reverses the drawer lock from onActivityCreated; the bottom-nav visibility is left to
        // whatever screen comes next.
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not rerun onActivityCreated, so the chrome state and the
        // activity's currentTag are reapplied here.
        if (!hidden) {
            mainActivity?.setBottomNavVisible(false)
            mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mainActivity?.currentTag = TAG
        }
    }
}
