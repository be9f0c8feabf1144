// The views of layout fragment_detail that the code reads as synthetic properties: these stand in for the
// accessors the removed kotlin-android-extensions plugin generated, each a plain findViewById.
package kotlinx.android.synthetic.main.fragment_detail

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R

/**
 * Every property calls requireView(), so reading one before onCreateView returns or after
 * onDestroyView throws IllegalStateException. The tree is searched on every read, so code that
 * uses a view often should keep it in a local.
 */
val Fragment.btn_back: ImageView get() = requireView().findViewById(R.id.btn_back)
/**
 * The type in each getter must match the layout's widget; a mismatch throws ClassCastException on
 * first read rather than at build time.
 */
val Fragment.btn_favorite: ImageView get() = requireView().findViewById(R.id.btn_favorite)
/**
 * btn_share, btn_rate and btn_report are typed TextView despite their names, so only TextView
 * members are reachable through them.
 */
val Fragment.btn_share: TextView get() = requireView().findViewById(R.id.btn_share)
val Fragment.btn_rate: TextView get() = requireView().findViewById(R.id.btn_rate)
val Fragment.btn_report: TextView get() = requireView().findViewById(R.id.btn_report)
/**
 * btn_watch and button_get_episode are typed Button, so Button members are available directly.
 */
val Fragment.btn_watch: Button get() = requireView().findViewById(R.id.btn_watch)
val Fragment.button_get_episode: Button get() = requireView().findViewById(R.id.button_get_episode)
/**
 * input_start_episode is an EditText, so its text is free input that any reader must parse and
 * check before using it as a number.
 */
val Fragment.input_start_episode: EditText get() = requireView().findViewById(R.id.input_start_episode)
val Fragment.rcv_episode: RecyclerView get() = requireView().findViewById(R.id.rcv_episode)
val Fragment.rl_control_episode: RelativeLayout get() = requireView().findViewById(R.id.rl_control_episode)
/**
 * The loading and empty episode views are separate lookups; nothing here ties their visibility to
 * rcv_episode.
 */
val Fragment.rl_loading_episode_view: RelativeLayout get() = requireView().findViewById(R.id.rl_loading_episode_view)
val Fragment.rl_empty_episode_view: RelativeLayout get() = requireView().findViewById(R.id.rl_empty_episode_view)
/**
 * The suggestion views are looked up on their own each time, like the rest.
 */
val Fragment.rcv_movies_suggest: RecyclerView get() = requireView().findViewById(R.id.rcv_movies_suggest)
val Fragment.rl_titles_suggest: RelativeLayout get() = requireView().findViewById(R.id.rl_titles_suggest)
val Fragment.tv_suggest: TextView get() = requireView().findViewById(R.id.tv_suggest)
/**
 * Same name as rl_ads_banner in the fragment_movie and fragment_show_all packages, all reading
 * R.id.rl_ads_banner. The import decides which extension is in scope, and any of them finds the
 * view in whatever layout the fragment inflated.
 */
val Fragment.rl_ads_banner: RelativeLayout get() = requireView().findViewById(R.id.rl_ads_banner)
val Fragment.view_info: RelativeLayout get() = requireView().findViewById(R.id.view_info)
val Fragment.image_banner: ImageView get() = requireView().findViewById(R.id.image_banner)
val Fragment.cv_movie: CardView get() = requireView().findViewById(R.id.cv_movie)
val Fragment.image_movie: ImageView get() = requireView().findViewById(R.id.image_movie)
val Fragment.name_layout: LinearLayout get() = requireView().findViewById(R.id.name_layout)
val Fragment.tv_movie_name: TextView get() = requireView().findViewById(R.id.tv_movie_name)
val Fragment.tv_ori_name: TextView get() = requireView().findViewById(R.id.tv_ori_name)
/**
 * Info fields come as a parent_* LinearLayout and a tv_* TextView per field; the two are looked up
 * independently, and nothing here links one to the other.
 */
val Fragment.parent_movie_type: LinearLayout get() = requireView().findViewById(R.id.parent_movie_type)
val Fragment.imv_movie_type: ImageView get() = requireView().findViewById(R.id.imv_movie_type)
val Fragment.tv_movie_type: TextView get() = requireView().findViewById(R.id.tv_movie_type)
val Fragment.tv_movie_time: TextView get() = requireView().findViewById(R.id.tv_movie_time)
val Fragment.parent_movie_rate: LinearLayout get() = requireView().findViewById(R.id.parent_movie_rate)
val Fragment.tv_movie_rate: TextView get() = requireView().findViewById(R.id.tv_movie_rate)
val Fragment.parent_movie_info: LinearLayout get() = requireView().findViewById(R.id.parent_movie_info)
val Fragment.tv_release_date: TextView get() = requireView().findViewById(R.id.tv_release_date)
val Fragment.parent_movie_status: LinearLayout get() = requireView().findViewById(R.id.parent_movie_status)
val Fragment.tv_movie_status: TextView get() = requireView().findViewById(R.id.tv_movie_status)
val Fragment.parent_director: LinearLayout get() = requireView().findViewById(R.id.parent_director)
val Fragment.tv_director: TextView get() = requireView().findViewById(R.id.tv_director)
val Fragment.parent_country: LinearLayout get() = requireView().findViewById(R.id.parent_country)
val Fragment.tv_country: TextView get() = requireView().findViewById(R.id.tv_country)
val Fragment.parent_artist: LinearLayout get() = requireView().findViewById(R.id.parent_artist)
val Fragment.tv_artist: TextView get() = requireView().findViewById(R.id.tv_artist)
val Fragment.parent_year: LinearLayout get() = requireView().findViewById(R.id.parent_year)
val Fragment.tv_year: TextView get() = requireView().findViewById(R.id.tv_year)
val Fragment.parent_product: LinearLayout get() = requireView().findViewById(R.id.parent_product)
val Fragment.tv_product: TextView get() = requireView().findViewById(R.id.tv_product)
val Fragment.parent_category: LinearLayout get() = requireView().findViewById(R.id.parent_category)
val Fragment.tv_category: TextView get() = requireView().findViewById(R.id.tv_category)
/**
 * A new id in fragment_detail needs its own getter here before code can read it this way.
 */
val Fragment.detail_desc: TextView get() = requireView().findViewById(R.id.detail_desc)
