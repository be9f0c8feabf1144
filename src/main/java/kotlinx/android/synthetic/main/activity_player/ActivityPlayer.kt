// The views of layout activity_player that the code reads as synthetic properties: these stand in for the
// accessors the removed kotlin-android-extensions plugin generated, each a plain findViewById.
package kotlinx.android.synthetic.main.activity_player

import android.app.Activity
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.obvazo.R

/**
 * The view is looked up again on every read; before setContentView the lookup finds nothing, and
 * the non-null type then throws.
 */
val Activity.exo_play: PlayerView get() = findViewById(R.id.exo_play)
/**
 * The id must refer to a TextView, or the read throws ClassCastException.
 */
val Activity.tv_error_load_video: TextView get() = findViewById(R.id.tv_error_load_video)
