// The views of layout fragment_splash that the code reads as synthetic properties: these stand in for the
// accessors the removed kotlin-android-extensions plugin generated, each a plain findViewById.
package kotlinx.android.synthetic.main.fragment_splash

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvazo.R

val Fragment.center: TextView get() = requireView().findViewById(R.id.center)
