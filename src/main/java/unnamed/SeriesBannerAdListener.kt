/*
 * Retries a failed Series banner load on the fragment's handler, growing a delay that is kept on
 * the fragment, and loads a new ad after one closes.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.obvazo.mainapp.main.series.SeriesFragment

/**
 * The Series tab's banner: after each failure it asks again, waiting 5 s longer each time up to 15 s.
 */
class SeriesBannerAdListener(val fragment: SeriesFragment, val adView: AdView) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // Grows only below the cap: 10000 becomes 15000, while 15000 stays, so every later retry
        // waits 15 s.
        if (fragment.lastUpdateTime < 15000) fragment.lastUpdateTime += 5000
        fragment.handler.postDelayed({
            adView.loadAd(AdRequest.Builder().build())
        }, fragment.lastUpdateTime)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adView.loadAd(AdRequest.Builder().build())
    }
}
