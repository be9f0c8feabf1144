/*
 * Fills a HomeFragment's watch-history row. Each emitted list, or an empty list when the emission
 * is null, goes to the watch-history adapter with page 0. The header and RecyclerView are then
 * hidden when the adapter is empty.
 */
package unnamed

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.base.api.model.DataMovie
import com.obvazo.mainapp.main.home.HomeFragment

class WatchHistoryObserver<T>(val fragment:HomeFragment) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: T) {
        // Anything other than a List fails this cast, and the element types are not checked here.
        val listWh = it as List<DataMovie>? ?: arrayListOf()
        fragment.watchHistoryAdapter?.setData(listWh, 0)
        // A null adapter makes this false, which leaves both views visible.
        val isEmpty = fragment.watchHistoryAdapter?.itemCount == 0
        fragment.requireView().findViewById<RelativeLayout>(R.id.watch_history).visibility = if (isEmpty) View.GONE else View.VISIBLE
        fragment.requireView().findViewById<RecyclerView>(R.id.rcv_watch_history).visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
