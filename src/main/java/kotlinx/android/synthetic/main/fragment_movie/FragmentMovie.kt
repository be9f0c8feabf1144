// The views of layout fragment_movie that the code reads as synthetic properties: these stand in for the
// accessors the removed kotlin-android-extensions plugin generated, each a plain findViewById.
package kotlinx.android.synthetic.main.fragment_movie

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R

/**
 * Uses the same requireView lookup as the other layout packages: valid only while the fragment has
 * a view, and searched on every read.
 */
val Fragment.title_home: TextView get() = requireView().findViewById(R.id.title_home)
val Fragment.btn_search: RelativeLayout get() = requireView().findViewById(R.id.btn_search)
val Fragment.rcv_movies: RecyclerView get() = requireView().findViewById(R.id.rcv_movies)
/**
 * refresh_data is also declared in the fragment_show_all package, with the same id.
 */
val Fragment.refresh_data: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh_data)
/**
 * Shares its name and id with rl_ads_banner in fragment_detail and fragment_show_all; the import
 * chooses which declaration resolves.
 */
val Fragment.rl_ads_banner: RelativeLayout get() = requireView().findViewById(R.id.rl_ads_banner)
