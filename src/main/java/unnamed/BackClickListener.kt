/*
 * Handles the back button of the privacy-policy screen.
 */
package unnamed

import android.view.View
import com.obvazo.mainapp.main.privacypolicy.PrivacyPolicyFragment

/**
 * The privacy-policy screen's back button: leaves the screen as the system back key does.
 */
class BackClickListener(val fragment: PrivacyPolicyFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing once the fragment is detached, because activity is then null.
        fragment.activity?.onBackPressed()
    }
}
