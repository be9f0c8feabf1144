/*
 * Hides or shows the Movies tab's banner slot according to the in-review flag.
 */
package unnamed

import androidx.lifecycle.Observer
import com.obvazo.R
import com.obvazo.mainapp.main.movie.MovieFragment

/**
 * The Movies tab's in-review observer: while the app is in review the banner ad is hidden.
 */
class ConfigObserver(private val fragment: MovieFragment) : Observer<Boolean?> {
    override fun onChanged(inReview: Boolean?) {
        // Only true hides the slot; null counts as false.
        AdSizeUtils.setGone(fragment.requireView().findViewById(R.id.rl_ads_banner), inReview == true)
    }
}
