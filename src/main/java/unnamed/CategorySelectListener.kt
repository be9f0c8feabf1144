/*
 * Spinner listener that only logs the chosen category.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * The category spinner's choice is read by the search itself when it runs; this only logs it.
 */
class CategorySelectListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast assumes the spinner's items are Strings; a null parent logs null.
        Logger.log("category: ", parent?.getItemAtPosition(position) as String?)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
