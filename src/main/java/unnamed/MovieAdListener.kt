/*
 * Ad listener for the Movies tab banner. The growing delay lives on the fragment in
 * lastUpdatedTime, so it carries over from one failure to the next.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.obvazo.mainapp.main.movie.MovieFragment

/**
 * The Movies tab's banner: after each failure it asks again, waiting 5 s longer each time up to 15 s.
 */
class MovieAdListener(val fragment: MovieFragment, val adView: AdView) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        if (fragment.lastUpdatedTime < 15000) fragment.lastUpdatedTime += 5000
        // From 0 the retries wait 5 s, 10 s, 15 s, then 15 s each time, while a closed ad reloads
        // at once.
        fragment.handler.postDelayed({
            adView.loadAd(AdRequest.Builder().build())
        }, fragment.lastUpdatedTime)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adView.loadAd(AdRequest.Builder().build())
    }
}
