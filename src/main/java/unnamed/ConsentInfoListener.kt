package unnamed

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.obvazo.mainapp.main.home.HomeFragment

class ConsentInfoListener(val fragment: HomeFragment) : ga4 {

    override fun a(form: ba4) {
        fragment.consentForm = form
        // A missing stored value reads as 0. A null consentInformation gives null, which matches
        // no branch.
        val consentStatus = fragment.consentInformation?.let { (it as tf3).a.a.getInt("consent_status", 0) }
        // Only status 2 shows the form; any other status does nothing here.
        when (consentStatus) {
            2 -> {
                fragment.consentForm?.let { consentForm ->
                    val activity = fragment.mainActivity
                    val dismissedListener = object : ba4.a {
                        override fun a(formError: ea4?) {
                            val alog =
                                "ConsentForm show - ConsentInformation.ConsentStatus.REQUIRED - onConsentFormDismissed: ${formError?.a}"
                            // Home data is reloaded once the form is dismissed or fails to
                            // show.
                            fragment.refreshData()
                        }
                    }
                    // Show the consent form in a full-screen dialog
                    val formImpl = consentForm as pd3
                    ye3.a()
                    val error: uf3
                    // The flag allows one show at most, and a second call reports error code 3.
                    if (!formImpl.h.compareAndSet(false, true)) {
                        error = uf3(3, "ConsentForm#show can only be invoked once.")
                    } else {
                        val lifecycleCallbacks = ud3(formImpl, activity)
                        formImpl.a.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                        formImpl.k.set(lifecycleCallbacks)
                        formImpl.b.a = activity
                        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                        dialog.setContentView(formImpl.g)
                        dialog.setCancelable(false)
                        val window: Window? = dialog.window
                        if (window != null) {
                            // The -1 values fill the screen in both directions, and the background
                            // is transparent.
                            window.setLayout(-1, -1)
                            window.setBackgroundDrawable(ColorDrawable(0))
                            formImpl.j.set(dismissedListener)
                            dialog.show()
                            formImpl.f = dialog
                            // Success returns early. Both failure paths fall through to the
                            // dismissed listener with the error.
                            return
                        }
                        error = uf3(3, "Activity with null windows is passed in.")
                    }
                    dismissedListener.a(error.a())
                }
            }
        }
    }
}
