package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuview.view.RenderableView;
import com.taobao.gpuview.view.ViewRenderer;

public final class ViewSizer extends ViewRenderer {
    public static transient volatile IpChange $ipChange;

    public ViewSizer(RenderableView renderableView) {
        super(renderableView);
    }

    /**
     * Any attached surface is released first, so the new size always starts from scratch at the new
     * width and height.
     */
    public final void setSize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        if (isAttached()) {
            release();
        }
        setSize(new Size3<Integer>(Integer.valueOf(width), Integer.valueOf(height)));
    }
}
