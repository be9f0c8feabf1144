// Stand-ins for the consent SDK (UMP) types HomeFragment and ConsentInfoListener use: the consent status is the one stored under "consent_status" in the app's default preferences (0 unless set); an update reports success, and a loaded form is handed over on the main thread.
package unnamed

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

interface ConsentInformation

class ConsentRequestParameters {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class FormError(@JvmField val errorCode: Int, @JvmField val message: String)

/** The SDK's internal error, handed on as a FormError. */
class InternalFormError(val code: Int, val message: String) {
    fun toFormError(): FormError = FormError(code, message)
}

interface ConsentForm {
    interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

interface OnConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(formError: FormError)
}

interface OnConsentFormLoadSuccessListener {
    fun onConsentFormLoadSuccess(form: ConsentForm)
}

interface OnConsentInfoUpdateSuccessListener {
    fun onConsentInfoUpdateSuccess()
}

interface OnConsentInfoUpdateFailureListener {
    fun onConsentInfoUpdateFailure(formError: FormError)
}

/** The consent store. */
class ConsentStore(@JvmField val preferences: SharedPreferences)

/** Runs consent updates on its executor and answers on the main thread. */
class ConsentUpdater {
    val executor: Executor = Executors.newSingleThreadExecutor()

    fun requestUpdate(
        activity: Activity?,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        // Always reports success on the main thread, whatever the parameters, with no network
        // request and never the failure listener, while UMP fetches the consent status and can
        // report failure.
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }
}

class ConsentInformationImpl(@JvmField val store: ConsentStore, val updater: ConsentUpdater) : ConsentInformation

/** Holds the activity a form is shown on. */
class ActivityHolder {
    @JvmField var activity: Activity? = null
}

/** ConsentForm implementation: its view is shown at most once, in a dialog on the given activity. */
class ConsentFormImpl(@JvmField val application: Application) : ConsentForm {
    @JvmField val activityHolder = ActivityHolder()
    @JvmField val formView: View = View(application)
    @JvmField val shown = AtomicBoolean(false)
    @JvmField val dismissedListener = AtomicReference<ConsentForm.OnConsentFormDismissedListener?>()
    @JvmField val lifecycleCallbacks = AtomicReference<Application.ActivityLifecycleCallbacks?>()
    @JvmField var dialog: Dialog? = null
}

/** Lifecycle callbacks of a shown form: the form's dialog goes when its activity is destroyed. */
class ConsentFormLifecycleCallbacks(val form: ConsentFormImpl, val activity: Activity?) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(destroyed: Activity) {
        if (destroyed === activity) {
            form.dialog?.dismiss()
            form.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

object ThreadChecks {
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Method must be called on the main thread." }
    }
}

/** Loads a consent form and hands it over on the main thread. */
class ConsentFormLoader(val app: Application) {
    fun load(onLoaded: OnConsentFormLoadSuccessListener, onError: OnConsentFormLoadFailureListener) {
        // Always hands over a new form on the main thread, while UMP loads the form remotely and
        // can call the failure listener instead.
        Handler(Looper.getMainLooper()).post { onLoaded.onConsentFormLoadSuccess(ConsentFormImpl(app)) }
    }
}

class AppComponent(app: Application) {
    private val consentInformation by lazy {
        ConsentInformationImpl(ConsentStore(app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)), ConsentUpdater())
    }
    val consentInformationProvider = Provider<ConsentInformation> { consentInformation }
    val consentFormLoaderProvider = Provider { ConsentFormLoader(app) }

    fun interface Provider<T> {
        fun get(): T
    }
}

/** Finds the SDK's component of an application. */
object ComponentLocator {
    private var component: AppComponent? = null

    @Synchronized
    fun get(context: Context): Any =
        component ?: AppComponent(context.applicationContext as Application).also { component = it }
}
