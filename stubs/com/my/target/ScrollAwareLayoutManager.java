// Stand-in for myTarget's slider layout manager: tells its listener after each layout.
package com.my.target;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollAwareLayoutManager extends LinearLayoutManager {
    public ScrollListener scrollListener;

    public ScrollAwareLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (scrollListener != null) {
            scrollListener.updateSnapGravity();
        }
    }

    public interface ScrollListener {
        void updateSnapGravity();
    }
}
