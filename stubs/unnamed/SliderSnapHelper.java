// Stand-in for myTarget's slider snap helper: snaps to a card, with a gravity.
package unnamed;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SliderSnapHelper extends LinearSnapHelper {
    public int gravity;
    public RecyclerView recyclerView;

    public SliderSnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void snapToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
