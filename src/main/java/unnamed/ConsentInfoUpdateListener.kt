/*
 * Forwards a successful consent information update to Home.
 */
package unnamed

import com.obvazo.mainapp.main.home.HomeFragment

/** Once the consent information is updated, Home loads the consent form; ConsentInfoListener decides whether it is shown. */
class ConsentInfoUpdateListener(private val fragment: HomeFragment) : OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        fragment.loadForm()
    }
}
