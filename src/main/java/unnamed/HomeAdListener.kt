/*
 * Reloads HomeFragment's banner ad. After each failure it retries after a delay stored on the
 * fragment, and after the ad closes it reloads at once.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.obvazo.mainapp.main.home.HomeFragment

class HomeAdListener(
    private val homeFragment: HomeFragment,
    private val adView: AdView
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError?) {
        super.onAdFailedToLoad(error)
        // tăng thời gian chờ thêm 5s cho lần load ads tiếp theo, khi chưa đạt 15s
        if (homeFragment.lastRefreshTime < 15000L) {
            // Starting from 0, the waits run 5000, 10000, 15000, 15000 ms. A start of 12000 gives
            // 17000, which then stops growing.
            homeFragment.lastRefreshTime += 5000L
        }
        // Nothing here resets the delay, so after a later success the next failure still waits the
        // grown delay.
        homeFragment.messageHandler.postDelayed({
            adView.loadAd(AdRequest.Builder().build())
        }, homeFragment.lastRefreshTime)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adView.loadAd(AdRequest.Builder().build())
    }
}
