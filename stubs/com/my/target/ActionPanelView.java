// Stand-in for myTarget's bottom action panel.
package com.my.target;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionPanelView extends LinearLayout {
    public ActionPanelView(Context context) {
        super(context);
    }
}
