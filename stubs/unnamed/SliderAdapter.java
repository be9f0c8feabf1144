// Stand-in for myTarget's slider adapter.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
