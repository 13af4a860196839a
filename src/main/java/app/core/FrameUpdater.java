/*
 * A RenderableView that draws one frame per update(). The texture id goes into a reused
 * SizedTexture, which becomes the surface's input; the renderer gets the timestamp, and then the
 * surface renders.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuview.view.RenderableView;

public class FrameUpdater extends RenderableView {
    public static transient volatile IpChange $ipChange;
    /**
     * Reused for every frame; update() changes only its texture id.
     */
    private SizedTexture offset = new SizedTexture(0, 0);

    public FrameUpdater(GLContext gLContext) {
        super(gLContext);
    }

    public final void update(int i, long j) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.(IJ)V", new Object[]{this, new Integer(i), new Long(j)});
            return;
        }
        this.offset.setTextureId(i);
        this.surface.setInput(this.offset);
        this.renderer.setTimestamp(j);
        this.surface.render();
    }
}
