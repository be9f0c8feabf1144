// Stand-in for myTarget's promo image view: keeps the placeholder size.
package com.my.target;

import android.content.Context;
import android.widget.ImageView;

public class PromoImageView extends ImageView {
    public int placeholderWidth;
    public int placeholderHeight;

    public PromoImageView(Context context) {
        super(context);
    }

    public void setPlaceholderDimensions(int width, int height) {
        placeholderWidth = width;
        placeholderHeight = height;
        requestLayout();
    }
}
