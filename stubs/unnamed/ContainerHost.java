// Stand-in for an ad SDK internal: an ad container with its placeholder view.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ContainerHost {
    public View placeholder;
    public ViewGroup container;
}
