/*
 * Ad listener for Home's second banner. After a failure it reloads the banner after a delay kept
 * on the fragment, and after the ad is closed it reloads at once.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.obvazo.mainapp.main.home.HomeFragment

/**
 * Retry listener of Home's second banner: the same steps as HomeAdListener, with its own delay in
 * previousRefreshTime.
 */
class HomeAdSecondListener(
    private val homeFragment: HomeFragment,
    private val adView: AdView
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError?) {
        super.onAdFailedToLoad(error)
        // The delay grows by 5 s on each failure until it reaches 15 s.
        if (homeFragment.previousRefreshTime < 15000L) {
            homeFragment.previousRefreshTime += 5000L
        }
        // From 0 the waits run 5 s, 10 s and 15 s, then 15 s for every later failure; this
        // listener never lowers the value.
        homeFragment.messageHandler.postDelayed({
            adView.loadAd(AdRequest.Builder().build())
        }, homeFragment.previousRefreshTime)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adView.loadAd(AdRequest.Builder().build())
    }
}
