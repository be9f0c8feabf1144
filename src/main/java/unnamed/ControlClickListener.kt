/*
 * Handles the player's volume, fullscreen and back buttons in one class chosen by code. It reads
 * and writes the activity's audio manager, its fullscreen flag and the volume bar in the player
 * view.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.View
import android.widget.SeekBar
import com.obvazo.R
import com.obvazo.mainapp.main.player.PlayerActivity
import kotlinx.android.synthetic.main.activity_player.exo_play

/**
 * The player's own controls: code 0 is the volume button (mutes the music stream, or gives back
 * the volume it had), code 1 the fullscreen button (landscape with the system bars hidden, or
 * back to portrait), code 2 the back button (asks before leaving, as the back key does).
 */
class ControlClickListener(val code: Int, val activity: PlayerActivity) : View.OnClickListener {
    /**
     * Kept per instance, so only the volume button's listener uses it; zero means no volume has
     * been saved yet.
     */
    private var volumeBeforeMute = 0

    override fun onClick(view: View?) {
        when (code) {
            0 -> {
                // Without an audio manager the tap does nothing.
                val audio = activity.audioManager ?: return
                val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                // For example, volume 6 gives 0 and saves 6, and a later tap restores 6. With
                // nothing saved and a maximum of 15, unmuting gives 7.
                val newVolume = if (volume > 0) 0
                else volumeBeforeMute.takeIf { it > 0 } ?: (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2)
                if (volume > 0) volumeBeforeMute = volume
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
                // Moves the volume seek bar inside the player view to the new value.
                activity.exo_play.findViewById<SeekBar>(R.id.seekbar_change_volume).progress = newVolume
            }
            1 -> {
                // The flag flips first, so the branch below reads the new state.
                activity.isFullscreen = !activity.isFullscreen
                if (activity.isFullscreen) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    // In sticky immersive mode a swipe shows the bars briefly, and they hide again
                    // on their own.
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // Clears the hide flags so the bars show again.
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
            // Goes through onBackPressed, so whatever the activity does on back also runs here.
            2 -> activity.onBackPressed()
        }
    }
}
