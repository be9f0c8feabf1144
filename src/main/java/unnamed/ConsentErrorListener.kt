/*
 * Logs consent update failures under the HomeFragment tag.
 */
package unnamed

import android.util.Log

/** A failed consent information update is only logged; nothing retries and no form is loaded. */
object ConsentErrorListener : OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Only the error code is logged, not the message.
        Log.w("HomeFragment", "requestConsentInfoUpdate - onConsentInfoUpdateFailure: ${formError.errorCode}")
    }
}
