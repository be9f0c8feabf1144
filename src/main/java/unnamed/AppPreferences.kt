/*
 * Wraps one private SharedPreferences file that holds the app's settings.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings file "jojo_pref" (theme, ads in player, hidden system notice).
 */
class AppPreferences(context: Context) {
    /**
     * Opened once per instance; MODE_PRIVATE limits the file to this app.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("jojo_pref", Context.MODE_PRIVATE)
}
