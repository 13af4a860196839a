/*
 * Converter passed to stage.attach in CompositorNode. It turns the RenderContext into a
 * SurfaceRenderer through createStage, which is why that result can be cast.
 */
package app.media;

import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.RenderContext;

public class StageWrapFunction implements Converter
{
    public static final StageWrapFunction INSTANCE = new StageWrapFunction();

    @Override
    public Object convert(Object ctx)
    {
        return CompositorNode.createStage((RenderContext) ctx);
    }
}
