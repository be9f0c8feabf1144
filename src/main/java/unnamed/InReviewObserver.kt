/*
 * Observer of the in-review flag that hides or shows the banner containers of the fragment it was
 * built for.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.obvazo.R
import com.obvazo.mainapp.main.dub.DubFragment
import com.obvazo.mainapp.main.home.HomeFragment

/**
 * While the app is in review its banner ads are hidden, as on the detail screen. owner is a
 * HomeFragment (two banners) or a DubFragment (one); any other owner throws.
 */
class InReviewObserver(private val owner: Any) : Observer<Boolean?> {
    override fun onChanged(inReview: Boolean?) {
        val hidden = inReview == true
        // requireView throws if the fragment's view does not exist yet.
        val view = (owner as? HomeFragment)?.requireView() ?: (owner as DubFragment).requireView()
        AdSizeUtils.setGone(view.findViewById(R.id.rl_ads_banner), hidden)
        // When the layout has no rl_ads_banner2, this step is skipped.
        view.findViewById<View>(R.id.rl_ads_banner2)?.let { AdSizeUtils.setGone(it, hidden) }
    }
}
