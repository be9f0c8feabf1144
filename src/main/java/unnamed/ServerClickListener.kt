/*
 * Passes the tapped episode and its position to the adapter's listener only when that listener is
 * a DetailFragment.EpisodeClickListener; otherwise the tap is ignored.
 */
package unnamed

import android.view.View
import com.obvazo.base.api.model.Server
import com.obvazo.mainapp.main.detail.DetailFragment

/**
 * An episode's tap: the detail screen offers that episode's servers.
 */
class ServerClickListener(
    private val adapter: ServerAdapter,
    private val episode: Server,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        (adapter.listener as? DetailFragment.EpisodeClickListener)?.onEpisodeClick(episode, position)
    }
}
