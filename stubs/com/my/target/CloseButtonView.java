// Stand-in for myTarget's close button.
package com.my.target;

import android.content.Context;
import android.widget.Button;

public class CloseButtonView extends Button {
    public CloseButtonView(Context context) {
        super(context);
        setText("Close");
    }
}
