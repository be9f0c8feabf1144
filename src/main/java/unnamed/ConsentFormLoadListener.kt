package unnamed

object ConsentFormLoadListener : fa4 {
    override fun a(formError: ea4) {
        val errorCode = formError.a
        // A load failure is only formatted into a message; nothing retries.
        val message = "loadConsentForm - onConsentFormLoadFailure: $errorCode"
    }
}
