/*
 * AdMob listener that keeps MainActivity's interstitial cycle going. Closing an ad records the
 * time, requests the next ad and marks navigation as pending. Load failures retry after a growing
 * delay. A loaded ad schedules adLoadTask after 29 minutes, and that task is cancelled once the ad
 * opens.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.obvazo.mainapp.main.MainActivity

class InterstitialAdListener(private val activity: MainActivity) : AdListener() {
    override fun onAdClosed() {
        super.onAdClosed()
        activity.lastAdShownTime = System.currentTimeMillis()
        activity.loadAd()
        activity.pendingNavigation = true
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        val lastCheckTime = activity.lastCheckTime

        // The retry delay grows by 5 s per failure until it reaches at least 15 s; starting from 0
        // it goes 5, 10, 15 and then stays there.
        if (lastCheckTime < 15 * 1000L) {
            activity.lastCheckTime += 5 * 1000
        }

        // Thử tải lại nếu quảng cáo không tải được
        activity.handler.postDelayed(object : Runnable {
            override fun run() {
                activity.loadAd()
            }
        }, activity.lastCheckTime)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.handler.postDelayed(activity.adLoadTask, 29 * 60 * 1000)
    }

    override fun onAdOpened() {
        super.onAdOpened()
        activity.handler.removeCallbacks(activity.adLoadTask)
    }
}
