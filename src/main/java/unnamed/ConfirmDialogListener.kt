/*
 * Handles the two buttons of the player's leave dialog.
 */
package unnamed

import android.view.View
import com.obvazo.mainapp.main.player.PlayerActivity

/**
 * The player's leave-confirmation buttons: code 0 (cancel) closes the dialog and stays, code 1
 * (ok) closes it and leaves the player.
 */
class ConfirmDialogListener(val code: Int, val activity: PlayerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The dialog is dismissed in both cases, before any finish.
        activity.confirmDialog?.dismiss()
        if (code == 1) activity.finish()
    }
}
