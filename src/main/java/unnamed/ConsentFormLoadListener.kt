package unnamed

object ConsentFormLoadListener : OnConsentFormLoadFailureListener {
    override fun onConsentFormLoadFailure(formError: FormError) {
        // A load failure is ignored; nothing retries.
    }
}
