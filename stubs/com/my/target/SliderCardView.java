// Stand-in for myTarget's slider card view.
package com.my.target;

import android.content.Context;
import android.widget.FrameLayout;

public class SliderCardView extends FrameLayout {
    public SliderCardListener listener;

    public SliderCardView(Context context) {
        super(context);
    }

    public void setSliderCardListener(SliderCardListener listener) {
        this.listener = listener;
    }

    public interface SliderCardListener {
    }
}
