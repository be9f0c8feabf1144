/*
 * Drives one home-screen section of a HomeFragment from LiveData. On each change it stops the
 * pull-to-refresh spinner and passes the emitted list and page number to that section's adapter.
 * It then hides the section header and its RecyclerView when the adapter holds no items. The seven
 * branches run the same steps and differ only in the adapter and the two view ids they use. Every
 * step reads views through requireView(), so an emission that arrives while the fragment has no
 * view throws.
 */
package unnamed

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.mainapp.main.home.HomeFragment

/**
 * kind picks the home section: 0 chinese, 1 recent added, 2 recent release, 3 popular, 4 top rate,
 * 5 dub, 6 ongoing. Any other kind does nothing, not even stopping the refresh spinner. owner must
 * be a HomeFragment or the cast throws.
 */
class HomeListObserver<T>(val kind:Int, val owner: Any) : Observer<T> {
    /**
     * The owner cast runs on every emission, so a wrong owner passes construction and fails only
     * on the first change.
     */
    override fun onChanged(it: T) {
        val list = owner as HomeFragment
        when(kind){
            1->{
                // A nullable cast lets a null emission through, and it then becomes an empty list
                // on page 0. Any other non-HomeMovies value throws ClassCastException.
                val homeMovies = it as HomeMovies?
                list.requireView().findViewById<SwipeRefreshLayout>((R.id.refresh_data)).isRefreshing =
                        false
                val data = (homeMovies)?.data
                // For example, a null emission gives setData(empty list, 0), which gives the
                // adapter a defined state instead of skipping the update.
                val currentPage = (homeMovies)?.currentPage ?: 0
                list.recentAddedAdapter?.setData(data?: arrayListOf(), currentPage)
                // Emptiness is read from the adapter after setData, not from data. If the adapter
                // is null, null == 0 is false, so both views are set VISIBLE.
                val isEmpty = list.recentAddedAdapter?.itemCount == 0
                // The header and the list are switched together, so a section title never shows
                // above an empty row.
                list.requireView().findViewById<RelativeLayout>(R.id.recent_added).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                list.requireView().findViewById<RecyclerView>(R.id.rcv_recent_added).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
            }
            // The branch order in the when does not matter because each kind matches exactly one
            // branch.
            0->{
                // Same steps as kind 1, but for the chinese adapter and views.
                val homeMovies = it as HomeMovies?
                list.requireView().findViewById<SwipeRefreshLayout>((R.id.refresh_data)).isRefreshing =
                        false
                val data = (homeMovies)?.data
                val currentPage = (homeMovies)?.currentPage ?: 0
                // This branch uses chineseAdapter with R.id.chinese and R.id.rcv_chinese.
                list.chineseAdapter?.setData(data ?: arrayListOf(), currentPage)
                val isEmpty = list.chineseAdapter?.itemCount == 0
                list.requireView().findViewById<RelativeLayout>(R.id.chinese).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                list.requireView().findViewById<RecyclerView>(R.id.rcv_chinese).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
            }
            // Kind 2 repeats the kind 1 steps with recentReleaseAdapter, R.id.recent_release and
            // R.id.rcv_recent_release.
            2->{
                val homeMovies = it as HomeMovies?
                list.requireView().findViewById<SwipeRefreshLayout>((R.id.refresh_data)).isRefreshing =
                        false
                val data = (homeMovies)?.data
                val currentPage = (homeMovies)?.currentPage ?: 0
                list.recentReleaseAdapter?.setData(data ?: arrayListOf(), currentPage)
                val isEmpty = list.recentReleaseAdapter?.itemCount == 0
                list.requireView().findViewById<RelativeLayout>(R.id.recent_release).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                list.requireView().findViewById<RecyclerView>(R.id.rcv_recent_release).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
            }
            // Kind 3 repeats the kind 1 steps with popularAdapter, R.id.popular and
            // R.id.rcv_popular.
            3->{
                val homeMovies = it as HomeMovies?
                list.requireView().findViewById<SwipeRefreshLayout>((R.id.refresh_data)).isRefreshing =
                        false
                val data = (homeMovies)?.data
                val currentPage = (homeMovies)?.currentPage ?: 0
                list.popularAdapter?.setData(data ?: arrayListOf(), currentPage)
                val isEmpty = list.popularAdapter?.itemCount == 0
                list.requireView().findViewById<RelativeLayout>(R.id.popular).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                list.requireView().findViewById<RecyclerView>(R.id.rcv_popular).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
            }
            // Kind 4 repeats the kind 1 steps with topRateAdapter, R.id.top_rate and
            // R.id.rcv_top_rate.
            4->{
                val homeMovies = it as HomeMovies?
                list.requireView().findViewById<SwipeRefreshLayout>((R.id.refresh_data)).isRefreshing =
                        false
                val data = (homeMovies)?.data
                val currentPage = (homeMovies)?.currentPage ?: 0
                list.topRateAdapter?.setData(data ?: arrayListOf(), currentPage)
                val isEmpty = list.topRateAdapter?.itemCount == 0
                list.requireView().findViewById<RelativeLayout>(R.id.top_rate).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                list.requireView().findViewById<RecyclerView>(R.id.rcv_top_rate).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
            }
            // Kind 5 repeats the kind 1 steps with dubAdapter, R.id.dub and R.id.rcv_dub.
            5->{
                val homeMovies = it as HomeMovies?
                list.requireView().findViewById<SwipeRefreshLayout>((R.id.refresh_data)).isRefreshing =
                        false
                val data = (homeMovies)?.data
                val currentPage = (homeMovies)?.currentPage ?: 0
                list.dubAdapter?.setData(data ?: arrayListOf(), currentPage)
                val isEmpty = list.dubAdapter?.itemCount == 0
                list.requireView().findViewById<RelativeLayout>(R.id.dub).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                list.requireView().findViewById<RecyclerView>(R.id.rcv_dub).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
            }
            // Kind 6 repeats the kind 1 steps with ongoingAdapter, R.id.ongoing and
            // R.id.rcv_ongoing. A null adapter here also leaves both views visible.
            6->{
                val homeMovies = it as HomeMovies?
                list.requireView().findViewById<SwipeRefreshLayout>((R.id.refresh_data)).isRefreshing =
                        false
                val data = (homeMovies)?.data
                val currentPage = (homeMovies)?.currentPage ?: 0
                list.ongoingAdapter?.setData(data ?: arrayListOf(), currentPage)
                val isEmpty = list.ongoingAdapter?.itemCount == 0
                list.requireView().findViewById<RelativeLayout>(R.id.ongoing).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                list.requireView().findViewById<RecyclerView>(R.id.rcv_ongoing).visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
            }
        }
    }
}
