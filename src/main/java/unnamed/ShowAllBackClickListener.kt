/*
 * Forwards the back button to the main activity's onBackPressed; if the fragment has no activity,
 * the tap is ignored.
 */
package unnamed

import android.view.View
import com.obvazo.mainapp.main.showall.ShowAllFragment

/**
 * The show-all screen's back button: leaves the screen as the system back key does.
 */
class ShowAllBackClickListener(private val fragment: ShowAllFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.mainActivity?.onBackPressed()
    }
}
