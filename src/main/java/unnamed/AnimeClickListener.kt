/*
 * Passes the item of a tapped favourite cell to the adapter's listener.
 */
package unnamed

import android.view.View

/**
 * A tap on a favourite's cell: hands the favourite to the adapter's listener.
 */
class AnimeClickListener(val adapter: AnimeAdapter, val favorite: Favorite, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The listener is read at tap time, so one set after binding still receives the tap; a
        // null listener means no action.
        adapter.listener?.onItemClick(favorite)
    }
}
