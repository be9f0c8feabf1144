/*
 * A custom bottom bar that inflates five tab views and wires each to a click handler carrying its
 * index. It keeps the one highlighted tab in `selectedTab`, so only one tab looks active.
 * Selection comes from clicks, through `TabClickListener`, or from code calling one of the two
 * position-based setters. Only the first setter and the click path forward the choice to
 * `tabSelectedListener`. Inflation happens in every constructor, but attaching the views and first
 * selecting Home wait for a posted runnable.
 */
package com.obvazo.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.obvazo.R
import unnamed.TabSelectionCallback

@Suppress("unused")
class BottomNavigation : LinearLayout {

    constructor(context: Context) : super(
        context
    ) {
        setupViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        setupViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setupViews()
    }

    private lateinit var rootView: LinearLayout
    var tabSelectedListener: OnTabSelectedListener? = null
    private var selectedTab: NavigationTab? = null

    enum class TabPosition {
        HOME_TAB, MOVIES_TAB, SERIES_TAB, DUB_TAB, FAVORITES_TAB
    }

    companion object {
        @JvmStatic
        fun selectTab(navigation: BottomNavigation, tab: NavigationTab) {
            navigation.setSelectedTabView(tab)
        }
    }

    private fun setSelectedTabView(tab: NavigationTab) {
        // Reselecting the current tab returns early, so colours are not reapplied.
        if (selectedTab == tab) {
            return
        }

        // The new tab is lit before the old one is dimmed. On the first call `selectedTab` is
        // null, so only the activation runs.
        tab.activate()
        selectedTab?.deactivate()
        selectedTab = tab
    }

    fun setupViews() {
        val inflater = LayoutInflater.from(context)
        // `rootView` is assigned at once even though it is attached later. Calls made before the
        // posted block runs can still find its children.
        rootView = inflater.inflate(R.layout.layout_bottom_navigation, null) as LinearLayout
        val homeTab = rootView.findViewById<NavigationTab>(R.id.home)
        val moviesTab = rootView.findViewById<NavigationTab>(R.id.movies)
        val seriesTab = rootView.findViewById<NavigationTab>(R.id.series)
        val dubTab = rootView.findViewById<NavigationTab>(R.id.dub)
        val favoritesTab = rootView.findViewById<NavigationTab>(R.id.favorites)

        // The indices 0 to 4 match the order of `TabPosition`, which is how `TabClickListener`
        // turns an index back into a position.
        homeTab.setOnClickListener(TabClickListener(0, this))
        moviesTab.setOnClickListener(TabClickListener(1, this))
        seriesTab.setOnClickListener(TabClickListener(2, this))
        dubTab.setOnClickListener(TabClickListener(3, this))
        favoritesTab.setOnClickListener(TabClickListener(4, this))

        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Attaching and the initial Home selection go through the message queue, so they happen
        // after the constructor returns. Home is selected without telling the listener.
        post {
            this.addView(rootView, layoutParams)
            BottomNavigation.selectTab(this, homeTab)
        }
    }

    fun setOnTabSelected(listener: OnTabSelectedListener) {
        tabSelectedListener = listener
    }

    // Tabs are laid out in the order of TabPosition, so the ordinal is the child index.
    fun setSelectedTabView(position: TabPosition) {
        val tab = rootView.getChildAt(position.ordinal) as NavigationTab
        setSelectedTabView(tab)
        // A non-null listener must also implement `TabSelectionCallback`, or this cast throws.
        tabSelectedListener?.let { (it as TabSelectionCallback).onTabSelected(position) }
    }

    /**
     * Highlights the tab without notifying any listener. This suits syncing the bar to a choice
     * made elsewhere.
     */
    fun setSelectedTabViewByPosition(position: TabPosition) {
        val tab = rootView.getChildAt(position.ordinal) as NavigationTab
        setSelectedTabView(tab)
    }

    /**
     * Declares no methods, so it only marks listeners. Callbacks are reached by casting to
     * `TabSelectionCallback`.
     */
    interface OnTabSelectedListener
}
