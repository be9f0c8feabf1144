/*
 * Immutable frame size record. The constructor takes ten values but keeps only width, height and
 * the float passed as bitrate, stored as aspectRatio.
 */
package unnamed;

public final class FrameSpec {

    public final int width;
    public final int height;
    public final float aspectRatio;

    public FrameSpec(int colorspace, int width, int height, float bitrate, boolean isFullscreen, boolean isDepthVideo, int upscaledWidth, int upscaledHeight, int projectionType, boolean maximizeBandwidth) {
        this.width = width;
        this.height = height;
        this.aspectRatio = bitrate;
    }
}
