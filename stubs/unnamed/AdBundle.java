// Stand-in for myTarget's native promo ad: its main image and its cards.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdBundle extends AdData {
    public ImageData image;
    public final List<QueueItem> items = new ArrayList<>();

    public List<QueueItem> getItems() {
        return items;
    }
}
