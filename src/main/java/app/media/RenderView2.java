package app.media;

/**
 * A render view over the GL surface of a stage: its components (the skin transform, the recorder,
 * the sizing) are reached through getComponents; its position is the viewport and its surface
 * size the track's.
 */
public interface RenderView2 {

    ComponentHost getComponents();

    void setPosition(int width, int height);

    void setSurfaceSize(int width, int height);

    void release();
}
