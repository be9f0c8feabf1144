/*
 * One Observer type serves two DetailFragment streams, and kind selects which one: 0 reacts to a
 * hidden flag and 1 to a favorite flag. target must be a DetailFragment, or the casts throw
 * ClassCastException. Any other kind throws NullPointerException on the first change, not at
 * construction.
 */
package unnamed

import android.view.View

import androidx.lifecycle.Observer

import com.obvazo.R
import com.obvazo.mainapp.main.detail.DetailFragment

import kotlinx.android.synthetic.main.fragment_detail.*

class DetailObserver<T>(
    private val kind: Int,
    private val target: Any
) : Observer<T> {

    override fun onChanged(data: T) {
        when(kind) {
            0 -> {
                // A null value returns without touching any view, and a non-Boolean value throws
                // here.
                val isHidden = data as Boolean? ?: return
                (target as DetailFragment).suggestAdapter?.hideSubType = isHidden
                (target as DetailFragment).suggestAdapter?.notifyDataSetChanged()
                (target as DetailFragment).btn_report.visibility = if (isHidden) View.GONE else View.VISIBLE
                // Hiding works in one direction only: a later false shows the report button again
                // and refreshes the adapter, but it does not restore these views or the info
                // height fixed to space_200.
                if (isHidden){
                    (target as DetailFragment).btn_watch.visibility = View.GONE
                    (target as DetailFragment).rcv_episode.visibility = View.GONE
                    (target as DetailFragment).rl_control_episode.visibility = View.GONE
                    (target as DetailFragment).cv_movie.visibility = View.GONE
                    (target as DetailFragment).image_banner.visibility = View.GONE
                    (target as DetailFragment).image_movie.visibility = View.GONE
                    (target as DetailFragment).view_info.layoutParams.height = (target as DetailFragment).resources.getDimension(
                        R.dimen.space_200).toInt()
                    (target as DetailFragment).tv_suggest.visibility = View.GONE
                    (target as DetailFragment).rcv_movies_suggest.visibility = View.GONE
                }
            }
            1 -> {
                // Unlike kind 0, a null here throws, because the cast is to non-null Boolean.
                val isFavorite = data as Boolean
                if (isFavorite) (target as DetailFragment).btn_favorite.setImageResource(R.drawable.ic_favorite_pink_36) else (target as DetailFragment).btn_favorite.setImageResource(
                    R.drawable.ic_favorite_border_white_36)
            }
            else -> throw NullPointerException()
        }
    }
}
