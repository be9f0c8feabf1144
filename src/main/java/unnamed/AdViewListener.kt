/*
 * Reloads a banner ad whenever it fails to load or is closed. After a failure it waits before
 * retrying, using the fragment's lastUpdateTime as a delay that grows per failure and is posted on
 * the fragment's handler.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.obvazo.mainapp.main.showall.ShowAllFragment

class AdViewListener(val fragment: ShowAllFragment, val adView: AdView) :
    AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The delay grows by 5000 ms only while it is below 15000, so from 0 the retries wait
        // 5000, 10000, 15000, then 15000 ms.
        if (fragment.lastUpdateTime < 15000) fragment.lastUpdateTime += 5000
        fragment.handler.postDelayed({
            adView.loadAd(AdRequest.Builder().build())
        }, fragment.lastUpdateTime)
    }

    override fun onAdClosed() {
        super.onAdClosed()

        // A closed ad is replaced at once, with no delay.
        adView.loadAd(AdRequest.Builder().build())
    }
}
