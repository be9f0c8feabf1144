// Stand-in for myTarget's AdChoices image view with a fixed height.
package com.my.target;

import android.content.Context;
import android.widget.ImageView;

public class ge extends ImageView {
    public int fixedHeight;

    public ge(Context context) {
        super(context);
    }

    public void setFixedHeight(int height) {
        fixedHeight = height;
        requestLayout();
    }
}
