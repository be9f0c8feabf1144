/*
 * Shows the suggestion header and list on the detail screen when suggestion data arrives, and
 * replaces the adapter's movies with it.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.base.api.model.MovieSuggestionData
import com.obvazo.mainapp.main.detail.DetailFragment

class DetailSuggestObserver<T>(val fragment: DetailFragment) : Observer<T> {
    /**
     * A null data field changes nothing. When inReview is true, the update is ignored; a null
     * inReview counts as not in review.
     */
    override fun onChanged(t: T) {
        (t as MovieSuggestionData).data?.let { data ->
            if (fragment.actionViewModel.inReview.value != true) {
                val tvSuggest = fragment.findCachedViewById(R.id.tv_suggest) as TextView
                tvSuggest.visibility = View.VISIBLE
                val rcvMoviesSuggest =
                    fragment.findCachedViewById(R.id.rcv_movies_suggest) as RecyclerView
                rcvMoviesSuggest.visibility = View.VISIBLE
                fragment.suggestAdapter?.apply {
                    // A copy replaces the list, and the whole list is redrawn. These views are
                    // never hidden again here.
                    movies = data.toMutableList()
                    notifyDataSetChanged()
                }
            }
        }
    }
}
