/*
 * A single tab that inflates its own icon-and-label layout and can fill both from XML attributes.
 * `activate` and `deactivate` recolour the background, icon tint and label, and `BottomNavigation`
 * calls them as the selection moves. The child views are looked up right after inflation, so the
 * colour methods work even before the posted attach runs. Every constructor calls `initViews`, and
 * only the code-only one passes no attributes.
 */
package com.obvazo.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvazo.R

@Suppress("unused")
class NavigationTab : RelativeLayout {
    constructor(context: Context) : super(context) {
        // With no attributes, the icon and label stay as the inflated layout defines them.
        this.initViews(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        this.initViews(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.initViews(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.initViews(attrs)
    }

    private lateinit var tabRoot: RelativeLayout
    private lateinit var tabIcon: ImageView
    private lateinit var tabLabel: TextView

    /**
     * Colours come from resources through `ContextCompat`, so they follow the current theme and
     * configuration.
     */
    fun activate() {
        tabRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.navigation_select_bg_color))
        tabIcon.setColorFilter(ContextCompat.getColor(context, R.color.navigation_select_icon_color))
        tabLabel.setTextColor(ContextCompat.getColor(context, R.color.navigation_select_text_color))
    }

    fun initViews(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, so its root layout params are not applied.
        // Explicit match-parent params are supplied when it is added.
        val inflaterView = inflater.inflate(R.layout.item_bottom_navigation, null)
        tabRoot = inflaterView.findViewById(R.id.item_root)
        tabIcon = inflaterView.findViewById(R.id.icon)
        tabLabel = inflaterView.findViewById(R.id.label)

        if (attrs != null) {
            val customStyle = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.NavigationTab,
                0,
                0
            )
            // Indices 0 and 1 follow the attribute order in R.styleable.NavigationTab,
            // so reordering it swaps these reads.
            val iconDrawable = customStyle.getDrawable(0)
            val label = customStyle.getString(1)
            // Recycling here comes after both reads, since the typed array must not be used once
            // recycled.
            customStyle.recycle()

            // A missing icon attribute leaves the layout's own drawable in place.
            if (iconDrawable != null) {
                tabIcon.setImageDrawable(iconDrawable)
            }
            // A missing label attribute gives null here, which clears whatever text the layout
            // had.
            tabLabel.text = label
        }

        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The inflated content is attached on a later pass of the message queue. Until then the
        // tab shows nothing, though its fields are already set.
        post {
            this.addView(inflaterView, layoutParams)
        }
    }

    /**
     * Mirrors `activate` with the unselected colours, so the two must be kept paired.
     */
    fun deactivate() {
        tabRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.navigation_un_select_bg_color))
        tabIcon.setColorFilter(ContextCompat.getColor(context, R.color.navigation_un_select_icon_color))
        tabLabel.setTextColor(ContextCompat.getColor(context, R.color.navigation_un_select_text_color))
    }
}
