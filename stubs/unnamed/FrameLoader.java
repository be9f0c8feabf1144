// Stand-in for Glide's GifFrameLoader: keeps the transformation and the transformed first frame.
package unnamed;

import android.graphics.Bitmap;

public class FrameLoader {
    public Bitmap firstFrame;
    public ResourceTransformation<Bitmap> transformation;

    public FrameLoader(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    public void setFrameTransformation(ResourceTransformation<Bitmap> transformation, Bitmap firstFrame) {
        this.transformation = transformation;
        this.firstFrame = firstFrame;
    }
}
