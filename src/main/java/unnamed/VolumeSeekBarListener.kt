/*
 * Ties the player's volume seek bar to the music stream: construction sizes and positions the bar,
 * and each drag by the user sets the volume.
 */
package unnamed

import android.media.AudioManager
import android.widget.SeekBar
import com.obvazo.R
import com.obvazo.mainapp.main.player.PlayerActivity
import kotlinx.android.synthetic.main.activity_player.exo_play

/**
 * The player's volume bar: its range is the music stream's, it starts at the current volume, and
 * each move the user makes sets the stream volume.
 */
class VolumeSeekBarListener(val activity: PlayerActivity) : SeekBar.OnSeekBarChangeListener {
    init {
        // With no AudioManager, the bar keeps its layout's range and position. The bar's max is
        // the stream's own maximum, so positions are volume indexes: with a maximum of 15,
        // position 7 sets index 7.
        activity.audioManager?.let { audio ->
            activity.exo_play.findViewById<SeekBar>(R.id.seekbar_change_volume).apply {
                max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                progress = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) activity.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
