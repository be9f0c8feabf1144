/*
 * Ad listener for the player's interstitial that shows the ad once it has loaded and switches the
 * player's playWhenReady around it.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.obvazo.mainapp.main.player.PlayerActivity

/**
 * The player's interstitial: shown as soon as it has loaded, with playback paused while it is open
 * and resumed when it closes.
 */
class InterstitialListener(val activity: PlayerActivity) : AdListener() {
    override fun onAdLoaded() {
        // No show is attempted once the activity is finishing.
        if (!activity.isFinishing) PlayerActivity.getInterstitialAd(activity).show()
    }

    override fun onAdOpened() {
        activity.player?.playWhenReady = false
    }

    override fun onAdClosed() {
        activity.player?.playWhenReady = true
    }
}
