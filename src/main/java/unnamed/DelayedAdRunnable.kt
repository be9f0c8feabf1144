/*
 * Runnable the player posts to show an interstitial after a delay.
 */
package unnamed

import com.google.android.gms.ads.AdRequest
import com.obvazo.mainapp.main.player.PlayerActivity

/**
 * The player's timed interstitials (code 0 the first, code 1 the second, each posted with its own
 * delay): shows the ad if one is ready, else requests one, which InterstitialListener shows once
 * it has loaded.
 */
class DelayedAdRunnable(val code: Int, val activity: PlayerActivity) : Runnable {
    override fun run() {
        // code is not read here, so both delays act on the same ad from the activity.
        val ad = PlayerActivity.getInterstitialAd(activity)
        // Showing happens only when the ad is already loaded; otherwise this call only starts a
        // load.
        if (ad.isLoaded) ad.show() else ad.loadAd(AdRequest.Builder().build())
    }
}
