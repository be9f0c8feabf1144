/*
 * Logs the spinner's chosen sub-type, looked up by position in the conditions array.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * The sub-type spinner's choice is read by the search itself when it runs; this only logs it.
 */
class SubTypeSelectListener(val conditions: Array<String>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // getOrNull logs null instead of throwing when the position falls outside the array.
        Logger.log("sub type: ", conditions.getOrNull(position))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
