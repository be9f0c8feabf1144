// Stand-in for myTarget's snapping RecyclerView: tells its listener when scrolling stops.
package com.my.target;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

public class SnapRecyclerView extends RecyclerView {
    public MoveStopListener moveStopListener;

    public SnapRecyclerView(Context context) {
        super(context);
    }

    public void setMoveStopListener(MoveStopListener listener) {
        moveStopListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && moveStopListener != null) {
            moveStopListener.onScrollStopped();
        }
    }

    public interface MoveStopListener {
        void onScrollStopped();
    }
}
