/*
 * Handles clicks for one bottom-bar tab by turning its fixed index into a `TabPosition`. It first
 * notifies the bar's listener and then highlights the clicked view. This order is the reverse of
 * `setSelectedTabView(position)`, which selects before notifying.
 */
package com.obvazo.base.ui

import android.view.View
import unnamed.TabSelectionCallback

/**
 * `navigation` is typed as `Any` but is cast to `BottomNavigation` in every branch. The listener,
 * when set, must implement `TabSelectionCallback`.
 */
class TabClickListener(private val index: Int, private val navigation: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                (navigation as BottomNavigation).tabSelectedListener?.let {
                    (it as TabSelectionCallback).onTabSelected(BottomNavigation.TabPosition.HOME_TAB)
                }
                // The clicked view itself is selected, so this listener must only be attached to a
                // `NavigationTab`.
                BottomNavigation.selectTab(navigation, view as NavigationTab)
            }
            1 -> {
                (navigation as BottomNavigation).tabSelectedListener?.let {
                    (it as TabSelectionCallback).onTabSelected(BottomNavigation.TabPosition.MOVIES_TAB)
                }
                BottomNavigation.selectTab(navigation, view as NavigationTab)
            }
            2 -> {
                (navigation as BottomNavigation).tabSelectedListener?.let {
                    (it as TabSelectionCallback).onTabSelected(BottomNavigation.TabPosition.SERIES_TAB)
                }
                BottomNavigation.selectTab(navigation, view as NavigationTab)
            }
            3 -> {
                (navigation as BottomNavigation).tabSelectedListener?.let {
                    (it as TabSelectionCallback).onTabSelected(BottomNavigation.TabPosition.DUB_TAB)
                }
                BottomNavigation.selectTab(navigation, view as NavigationTab)
            }
            4 -> {
                (navigation as BottomNavigation).tabSelectedListener?.let {
                    (it as TabSelectionCallback).onTabSelected(BottomNavigation.TabPosition.FAVORITES_TAB)
                }
                BottomNavigation.selectTab(navigation, view as NavigationTab)
            }
            else -> throw NullPointerException()
        }
    }
}
