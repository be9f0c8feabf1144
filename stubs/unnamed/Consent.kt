// Stand-ins for the consent SDK (UMP) types HomeFragment and ConsentInfoListener use, with its short names (tf3, ba4, pd3, ea4, fa4, ga4, uf3, ud3, ye3): the consent status is the one stored under "consent_status" in the app's default preferences (0 unless set); an update reports success, and a loaded form is handed over on the main thread.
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

/** FormError: a is the error code. */
class ea4(@JvmField val a: Int, @JvmField val b: String)

/** The SDK's internal error: a() turns it into a FormError. */
class uf3(val code: Int, val message: String) {
    fun a(): ea4 = ea4(code, message)
}

/** ConsentForm; its nested `a` is the dismissed listener. */
interface ba4 {
    interface a {
        fun a(formError: ea4?)
    }
}

typealias ConsentForm = ba4

/** OnConsentFormLoadFailureListener. */
interface fa4 {
    fun a(formError: ea4)
}

/** OnConsentFormLoadSuccessListener. */
interface ga4 {
    fun a(form: ba4)
}

interface OnConsentInfoUpdateSuccessListener {
    fun onConsentInfoUpdateSuccess()
}

interface OnConsentInfoUpdateFailureListener {
    fun onConsentInfoUpdateFailure(formError: ea4)
}

/** The consent store: a is the preferences. */
class ConsentStore(@JvmField val a: SharedPreferences)

/** Runs consent updates on its executor and answers on the main thread. */
class ConsentUpdater {
    val executor: Executor = Executors.newSingleThreadExecutor()

    fun requestUpdate(
        activity: Activity?,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }
}

/** ConsentInformation implementation: a is the store. */
class tf3(@JvmField val a: ConsentStore, val updater: ConsentUpdater) : ConsentInformation

typealias ConsentInformationImpl = tf3

/** Holds the activity a form is shown on. */
class ActivityHolder {
    @JvmField var a: Activity? = null
}

/** ConsentForm implementation: a app, b activity holder, g the form view, h shown once, j dismissed listener, k lifecycle callbacks, f the dialog. */
class pd3(@JvmField val a: Application) : ba4 {
    @JvmField val b = ActivityHolder()
    @JvmField val g: View = View(a)
    @JvmField val h = AtomicBoolean(false)
    @JvmField val j = AtomicReference<ba4.a?>()
    @JvmField val k = AtomicReference<Application.ActivityLifecycleCallbacks?>()
    @JvmField var f: Dialog? = null
}

/** Lifecycle callbacks of a shown form: the form's dialog goes when its activity is destroyed. */
class ud3(val form: pd3, val activity: Activity?) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(destroyed: Activity) {
        if (destroyed === activity) {
            form.f?.dismiss()
            form.a.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/** Thread checks: a() requires the main thread. */
object ye3 {
    fun a() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Method must be called on the main thread." }
    }
}

/** Loads a consent form and hands it over on the main thread. */
class ConsentFormLoader(val app: Application) {
    fun load(onLoaded: ga4, onError: fa4) {
        Handler(Looper.getMainLooper()).post { onLoaded.a(pd3(app)) }
    }
}

class AppComponent(app: Application) {
    private val consentInformation by lazy {
        tf3(ConsentStore(app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)), ConsentUpdater())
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
