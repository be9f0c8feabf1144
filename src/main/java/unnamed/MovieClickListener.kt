/*
 * Click listener for one suggestion card, built per bound item. It wraps the movie's id in a Movie
 * and passes it to the adapter's listener, if one is set.
 */
package unnamed

import android.view.View
import com.obvazo.base.api.model.DataMovie
import com.obvazo.base.api.model.Movie

/**
 * A suggestion card's tap: hands the movie to the adapter's listener. A movie without an id is ignored.
 */
class MovieClickListener(
    private val adapter: DetailAdapter,
    private val movie: DataMovie,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener?.onItemClick(Movie(movie.id ?: return))
    }
}
