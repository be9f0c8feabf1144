/*
 * Runnable that makes sure the owner's container holds a full-width, zero-height placeholder view,
 * creating the view on the first run and reusing it afterwards.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class PlaceholderInserter implements Runnable {
  public final ContainerHost owner;
  public PlaceholderInserter(ContainerHost owner) {
    this.owner = owner;
  }
  @Override
  public final void run() {
    ContainerHost owner = this.owner;
    if (owner.placeholder == null) {
      owner.placeholder = new View(owner.container.getContext());
      owner.placeholder.setLayoutParams(
          new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }
    // Checking the parent first means repeated runs do not add the view a second time, which
    // addView would reject.
    if (owner.container != owner.placeholder.getParent()) {
      owner.container.addView(owner.placeholder);
    }
  }
}
