/*
 * Callback that the CompositorNode constructor gives to its SurfaceRenderer. It casts the value it
 * receives to SurfaceRenderer and passes it to deliverStage, which frees the node to render its
 * next frame.
 */
package app.media;

import com.taobao.taopai.stage.SurfaceRenderer;

public class StageReadyListener implements Callback5
{
    private final CompositorNode compositor;

    public StageReadyListener(CompositorNode compositor)
    {
        this.compositor = compositor;
    }

    @Override
    public void accept(Object renderer)
    {
        CompositorNode.deliverStage(compositor, (SurfaceRenderer) renderer);
    }
}
