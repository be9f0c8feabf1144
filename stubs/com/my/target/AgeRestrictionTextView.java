// Stand-in for myTarget's age restriction label: a bordered text view.
package com.my.target;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class AgeRestrictionTextView extends TextView {
    public AgeRestrictionTextView(Context context) {
        super(context);
    }

    public void setShadow(int radius, int color) {
        setShadowLayer(radius, 0, 0, color);
    }

    public void setBorder(int width, int color, int radius) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(width, color);
        border.setCornerRadius(radius);
        setBackground(border);
    }
}
