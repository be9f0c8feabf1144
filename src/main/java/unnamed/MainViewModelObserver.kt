/*
 * Observer of the Series tab's in-review flag; a null value counts as false and leaves the banner
 * showing. requireView needs the fragment's view to exist.
 */
package unnamed

import androidx.lifecycle.Observer
import com.obvazo.R
import com.obvazo.mainapp.main.series.SeriesFragment

/**
 * The Series tab's in-review observer: while the app is in review the banner ad is hidden.
 */
class MainViewModelObserver(private val fragment: SeriesFragment) : Observer<Boolean?> {
    override fun onChanged(inReview: Boolean?) {
        AdSizeUtils.setGone(fragment.requireView().findViewById(R.id.rl_ads_banner), inReview == true)
    }
}
