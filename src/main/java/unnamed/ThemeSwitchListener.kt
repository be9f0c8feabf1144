/*
 * Saves the switch's state, then sets AppCompat's night mode to match.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate
import com.obvazo.mainapp.main.MainActivity
import com.suke.widget.SwitchButton

/**
 * The drawer's dark-theme switch: stores the choice and applies the night mode at once.
 */
class ThemeSwitchListener(val activity: MainActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        // Saved first because changing the night mode can recreate started activities, and later
        // starts apply the stored choice.
        activity.viewModel.setDarkThemeEnable(isChecked)
        AppCompatDelegate.setDefaultNightMode(
            if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
