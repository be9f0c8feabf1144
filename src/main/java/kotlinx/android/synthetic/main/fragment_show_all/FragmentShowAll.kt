// The views of layout fragment_show_all that the code reads as synthetic properties: these stand in for the
// accessors the removed kotlin-android-extensions plugin generated, each a plain findViewById.
package kotlinx.android.synthetic.main.fragment_show_all

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvazo.R

/**
 * Each read searches the fragment's current view; before onCreateView or after onDestroyView it
 * throws IllegalStateException.
 */
val Fragment.title_show_all: TextView get() = requireView().findViewById(R.id.title_show_all)
/**
 * btn_back, refresh_data and rl_ads_banner repeat names used in other layout packages with the
 * same ids, so importing two of the same name into one file needs an alias.
 */
val Fragment.btn_back: ImageView get() = requireView().findViewById(R.id.btn_back)
val Fragment.rcv_movie: RecyclerView get() = requireView().findViewById(R.id.rcv_movie)
val Fragment.refresh_data: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh_data)
val Fragment.rl_ads_banner: RelativeLayout get() = requireView().findViewById(R.id.rl_ads_banner)
