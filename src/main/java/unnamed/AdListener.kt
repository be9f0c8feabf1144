/*
 * Retries a failed banner load after a growing delay through the fragment's handler, and asks for
 * a new banner when one is closed.
 */
package unnamed

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.obvazo.mainapp.main.dub.DubFragment

/**
 * The Dub tab's banner: after each failure it asks again, waiting 5 s longer each time up to 15 s.
 */
class AdListener(val fragment: DubFragment, val adView: AdView) : com.google.android.gms.ads.AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The check comes before the step: 0 becomes 5000, then 10000, then 15000, and then stays
        // there; a value of 12000 would still become 17000.
        if (fragment.lastRequestTime < 15000) fragment.lastRequestTime += 5000
        // The delay and the handler live on the fragment, so they outlast any single listener
        // instance.
        fragment.handler.postDelayed({
            adView.loadAd(AdRequest.Builder().build())
        }, fragment.lastRequestTime)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adView.loadAd(AdRequest.Builder().build())
    }
}
