/*
 * Player listener for the player screen: on a playback error it logs the message and makes the
 * error text visible, and nothing hides it again here.
 */
package unnamed

import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.obvazo.mainapp.main.player.PlayerActivity
import kotlinx.android.synthetic.main.activity_player.tv_error_load_video

/**
 * A stream that cannot be played shows the player's error text.
 */
class PlayerEventListener(val activity: PlayerActivity) : Player.Listener {
    override fun onPlayerError(error: ExoPlaybackException) {
        Logger.log("player error: ", error.message)
        activity.tv_error_load_video.visibility = View.VISIBLE
    }
}
