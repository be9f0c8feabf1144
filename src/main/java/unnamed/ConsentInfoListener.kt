/*
 * When the consent form loads, it is stored on the fragment and the saved consent_status is read,
 * defaulting to 0. Only status 2 shows the form, as a full-screen translucent dialog over the
 * fragment's main activity. Whether the form is dismissed or cannot be shown, the same listener
 * runs, so refreshData is called in both cases.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.obvazo.mainapp.main.home.HomeFragment

class ConsentInfoListener(val fragment: HomeFragment) : OnConsentFormLoadSuccessListener {

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        fragment.consentForm = form
        // If consentInformation is null the status is null, no branch matches, and the form is
        // only stored.
        val consentStatus = fragment.consentInformation?.let { (it as ConsentInformationImpl).store.preferences.getInt("consent_status", 0) }
        when (consentStatus) {
            2 -> {
                fragment.consentForm?.let { consentForm ->
                    val activity = fragment.mainActivity
                    val dismissedListener = object : ConsentForm.OnConsentFormDismissedListener {
                        override fun onConsentFormDismissed(formError: FormError?) {
                            // Home data is reloaded once the form is dismissed or fails to
                            // show.
                            fragment.refreshData()
                        }
                    }
                    // Show the consent form in a full-screen dialog
                    val formImpl = consentForm as ConsentFormImpl
                    // Must run on the main thread.
                    ThreadChecks.checkMainThread()
                    val error: InternalFormError
                    // The atomic flag allows each form to be shown once. A second attempt takes
                    // the error path, with code 3.
                    if (!formImpl.shown.compareAndSet(false, true)) {
                        error = InternalFormError(3, "ConsentForm#show can only be invoked once.")
                    } else {
                        // The lifecycle callbacks and the activity are attached to the form before
                        // the dialog is built.
                        val lifecycleCallbacks = ConsentFormLifecycleCallbacks(formImpl, activity)
                        formImpl.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                        formImpl.lifecycleCallbacks.set(lifecycleCallbacks)
                        formImpl.activityHolder.activity = activity
                        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                        dialog.setContentView(formImpl.formView)
                        // The dialog cannot be cancelled, so closing it is left to the form's own
                        // dismissal.
                        dialog.setCancelable(false)
                        val window: Window? = dialog.window
                        if (window != null) {
                            // The window fills the screen in both directions, and the background
                            // is transparent.
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            // The dismissal listener is stored before show(), so it is in place
                            // when the form closes.
                            formImpl.dismissedListener.set(dismissedListener)
                            dialog.show()
                            formImpl.dialog = dialog
                            // Returning here skips the error callback below.
                            return
                        }
                        error = InternalFormError(3, "Activity with null windows is passed in.")
                    }
                    // A failure to show is reported through the dismissal listener, so the data is
                    // still refreshed.
                    dismissedListener.onConsentFormDismissed(error.toFormError())
                }
            }
        }
    }
}
