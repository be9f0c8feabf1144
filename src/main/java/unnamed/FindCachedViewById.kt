package unnamed

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The view cache lookup the removed kotlin-android-extensions plugin added to each fragment
 * (`_$_findCachedViewById`): here a plain findViewById on the fragment's view, null without one.
 */
fun Fragment.findCachedViewById(id: Int): View? = view?.findViewById(id)
