/*
 * Feeds DubFragment's search results to its movie adapter and stops the pull-to-refresh spinner.
 */
package unnamed

import androidx.lifecycle.Observer

import com.obvazo.base.api.model.SearchData
import com.obvazo.mainapp.main.dub.DubFragment

import kotlinx.android.synthetic.main.fragment_movie.*

class DubSearchObserver<T>(private val fragment: DubFragment) : Observer<T> {
    override fun onChanged(data: T) {
        // A value that is not SearchData throws ClassCastException here.
        data as SearchData
        fragment.refresh_data.isRefreshing = false
        data.data?.let {
            // A missing currentPage is passed as page 0.
            fragment.movieAdapter?.setData(it, data.currentPage ?: 0)
        }
    }
}
