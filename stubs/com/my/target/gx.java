// Stand-in for myTarget's viewability view: visible when shown on screen.
package com.my.target;

import android.content.Context;
import android.view.View;
import unnamed.ViewabilityListener;

public class gx extends View {
    public ViewabilityListener viewabilityListener;

    public gx(Context context) {
        super(context);
    }

    public void setViewabilityListener(ViewabilityListener listener) {
        viewabilityListener = listener;
    }

    public boolean a() {
        return isShown();
    }
}
