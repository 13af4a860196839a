/*
 * Abstract drawing context whose subclasses, such as NativeDraw2DContext, draw from a parameter
 * buffer in drawRect and release their resources in close, so instances fit try-with-resources.
 */
package com.taobao.tixel.graphics.opengl;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;
import java.nio.ByteBuffer;

abstract public class DrawContext implements Closeable
{
    public static transient volatile IpChange $ipChange;

    abstract public void drawRect(ByteBuffer buffer);

    @Override
    abstract public void close();

    /**
     * When no dispatcher is set the body does nothing, so all three arguments are ignored.
     */
    @Deprecated
    public void configure(int imageFormat, int width, int height) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.(III)V", new Object[]{this, new Integer(imageFormat), new Integer(width), new Integer(height)});
            return;
        }
    }

    public static final int IMAGE_FORMAT_NONE = 0;

    public static final int IMAGE_FORMAT_RGBA = 1;

    public static final int IMAGE_FORMAT_YCbCr420SP_IN_RGBA = 2;
}
