/*
 * Spinner adapter over a mutable list of condition strings, using the platform's simple spinner
 * rows.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The search screen's condition spinners: one text row per condition; the selected item is the
 * condition string itself.
 */
class ConditionSpinnerAdapter(val context: Context) : BaseAdapter() {
    /**
     * Callers change this list and must then notify the adapter themselves.
     */
    var items: MutableList<String> = ArrayList()

    override fun getCount() = items.size

    override fun getItem(position: Int): String = items[position]

    /**
     * Ids are positions, so they are not stable when the list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?) =
        row(android.R.layout.simple_spinner_item, position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?) =
        row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent)

    private fun row(layout: Int, position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused; otherwise a fresh one is inflated into the parent's layout
        // params.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = items[position]
        return view
    }
}
