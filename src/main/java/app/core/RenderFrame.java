package app.core;

/**
 * A frame source that a media view draws from: the texture it hands out and whether that texture
 * is ready to draw. initStatus is the frame's 4x4 texture transform (column-major, as
 * android.opengl.Matrix keeps it), which a subclass fills, e.g. from a SurfaceTexture.
 */
public abstract class RenderFrame {
    public final float[] initStatus = new float[16];

    /** The texture to draw for the current frame. */
    public abstract Texture getTransform();

    /** Whether a frame is ready to be drawn. */
    public abstract boolean isEnabled();
}
