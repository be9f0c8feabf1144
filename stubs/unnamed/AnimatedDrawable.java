// Stand-in for Glide's GifDrawable: its first frame and its frame loader.
package unnamed;

import android.graphics.Bitmap;

public class AnimatedDrawable {
    public final AnimatedDrawableState state;

    public AnimatedDrawable(Bitmap firstFrame) {
        state = new AnimatedDrawableState(new FrameLoader(firstFrame));
    }

    public Bitmap getFirstFrame() {
        return state.frameLoader.firstFrame;
    }
}
