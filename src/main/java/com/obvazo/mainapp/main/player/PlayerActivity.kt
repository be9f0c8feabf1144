/*
 * Plays a video full screen from a URL passed in the intent. It uses an HLS source when the URL
 * ends with ".m3u8" and a progressive source otherwise. Playback pauses in onPause and resumes in
 * onResume. The player controls, the volume seek bar and the dialog buttons hand their events to
 * helper listener objects that get this activity. When a stored preference allows it and the
 * intent's movie type is "Movie", onCreate creates an interstitial ad and schedules two delayed
 * runnables. onDestroy cancels those runnables and releases the player.
 */
package com.obvazo.mainapp.main.player

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.gms.ads.InterstitialAd
import com.obvazo.R
import kotlinx.android.synthetic.main.activity_player.*
import unnamed.ControlClickListener
import unnamed.ConfirmDialogListener
import unnamed.DelayedAdRunnable
import unnamed.InterstitialListener
import unnamed.Logger
import unnamed.PlayerEventListener
import unnamed.VolumeSeekBarListener

class PlayerActivity : AppCompatActivity() {
    var audioManager: AudioManager? = null
    /**
     * Stays null when no usable URL arrives, so the lifecycle calls below do nothing.
     */
    var player: SimpleExoPlayer? = null
    var confirmDialog: Dialog? = null
    var lastPauseTime: Long = 0
    var isFullscreen = false
    /**
     * Only assigned in the ad branch of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interstitialAd: InterstitialAd
    private val handler = Handler()

    /**
     * super is never called, so Back alone never closes the activity; the dialog's button
     * listeners decide what happens.
     */
    override fun onBackPressed() {
        if (confirmDialog == null) {
            // Built on the first Back press and reused after that.
            confirmDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_confirm)
                findViewById<TextView>(R.id.title)?.text = getString(R.string.confirm_title)
                findViewById<TextView>(R.id.description)?.text = getString(R.string.confirm_out_description)
                // Both buttons use the same listener class and differ only by the integer passed
                // in.
                findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(ConfirmDialogListener(0, this@PlayerActivity))
                findViewById<TextView>(R.id.btn_ok)?.setOnClickListener(ConfirmDialogListener(1, this@PlayerActivity))
            }
        }
        confirmDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Keeps the display awake during playback.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        exo_play.apply {
            findViewById<ImageView>(R.id.btn_volume).setOnClickListener(
                ControlClickListener(0, this@PlayerActivity))
            findViewById<FrameLayout>(R.id.exo_fullscreen_button).setOnClickListener(
                ControlClickListener(1, this@PlayerActivity))
            // 10000 ms, so each fast-forward or rewind jumps 10 seconds.
            setFastForwardIncrementMs(10000)
            setRewindIncrementMs(10000)
            findViewById<SeekBar>(R.id.seekbar_change_volume).setOnSeekBarChangeListener(
                VolumeSeekBarListener(this@PlayerActivity))
            findViewById<ImageView>(R.id.btn_back).setOnClickListener(
                ControlClickListener(2, this@PlayerActivity))
        }

        val movieUrl = intent.getStringExtra("movie_url")

        // For a null or blank URL, only the error text is shown and no player is built.
        if (movieUrl.isNullOrBlank()) {
            tv_error_load_video.visibility = View.VISIBLE
        } else {
            // Used when the intent carries no user agent.
            val userAgent = intent.getStringExtra("user_agent")
                ?: "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.102 Safari/537.36"
            player = SimpleExoPlayer.Builder(this).build()
                .also { player ->
                    exo_play.player = player
                    // Only a URL that literally ends with the suffix picks HLS; "a.m3u8?t=1" takes
                    // the progressive branch.
                    if (movieUrl.endsWith(".m3u8")) {
                        val factory = DefaultHttpDataSourceFactory(userAgent)
                        // Chunkless preparation lets the player prepare from the playlist without
                        // first downloading media chunks, when the playlist declares enough format
                        // information.
                        val mediaSource = HlsMediaSource.Factory(factory)
                            .setAllowChunklessPreparation(true)
                            .createMediaSource(Uri.parse(movieUrl))
                        player.prepare(mediaSource)
                    } else {
                        // The context-based factory also handles non-HTTP URIs such as local
                        // files, using the given user agent for HTTP.
                        val factory = DefaultDataSourceFactory(this, userAgent)
                        val mediaSource = ProgressiveMediaSource.Factory(factory)
                            .createMediaSource(Uri.parse(movieUrl))
                        player.prepare(mediaSource)
                    }
                    // Starts playback as soon as enough is buffered.
                    player.playWhenReady = true
                    player.addListener(PlayerEventListener(this))
                }
        }

        val pref = getSharedPreferences("jojo_pref", Context.MODE_PRIVATE)
        // Ads stay on when the preference has never been written.
        val canPlayVideoAds = pref.getBoolean("show_ads_id_player", true)
        if (canPlayVideoAds) {
            val movieType = intent.getStringExtra("movie_type")
            Logger.log("movie type: ", movieType)
            if (movieType != null) {
                // The comparison ignores case, so "MOVIE" and "movie" both match.
                if (movieType.toLowerCase() == "Movie".toLowerCase()) {
                    interstitialAd = InterstitialAd(this).apply {
                        adUnitId = getString(R.string.id_interstitial3)
                        adListener = InterstitialListener(this@PlayerActivity)
                    }
                    // The delays are 3*60*1000 = 180000 ms and 5*60*1000 = 300000 ms. Both count
                    // from onCreate, not from the start of playback.
                    handler.postDelayed(DelayedAdRunnable(0, this), 3*60*1000L)
                    handler.postDelayed(DelayedAdRunnable(1, this), 5*60*1000L)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped and released before the pending ad runnables are removed.
        player?.stop()
        player?.release()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    companion object {
        /**
         * Must only be called after the ad branch of onCreate has run; otherwise the lateinit read
         * throws.
         */
        fun getInterstitialAd(activity: PlayerActivity): InterstitialAd {
            return activity.interstitialAd
        }
    }
}
