// Stand-in for Glide's GifDrawable state.
package unnamed;

public class AnimatedDrawableState {
    public final FrameLoader frameLoader;

    public AnimatedDrawableState(FrameLoader frameLoader) {
        this.frameLoader = frameLoader;
    }
}
