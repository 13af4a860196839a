/*
 * Exposes Draw2DContext's static buffer writers through the DrawEngine interface. getContext
 * builds a fresh Draw2DContext from the stored AssetManager on every call. The set methods map
 * onto Draw2DContext writers: source rect to corners, target rect to bounds, image layout to a
 * header and image texture to an entry.
 */
package com.taobao.taopai.opengl;

import android.content.res.AssetManager;

import com.taobao.tixel.graphics.color.ColorInfo;
import com.taobao.tixel.graphics.opengl.DrawContext;
import com.taobao.tixel.graphics.opengl.DrawEngine;

import java.nio.ByteBuffer;

/**
 * Implements DrawEngine by delegating to Draw2DContext. Each write method fills the caller's
 * buffer and keeps no state.
 */
public class GraphicsContextFactory implements DrawEngine {

    private final AssetManager assetManager;

    public GraphicsContextFactory(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public ByteBuffer allocateAlignedBuffer() {
        // Buffer size and alignment are decided by Draw2DContext.allocateBuffer.
        return Draw2DContext.allocateBuffer();
    }

    public Draw2DContext createDraw2DContext() {
        return new Draw2DContext(assetManager);
    }

    @Override
    public DrawContext getContext() {
        // Nothing is cached, so each call returns a separate context.
        return createDraw2DContext();
    }

    @Override
    public void setSourceRect(ByteBuffer buffer, float x0, float y0, float x1, float y1) {
        // setSourceRect writes corners, while setTargetRect writes bounds from the same four coordinates.
        Draw2DContext.writeCorners(buffer, x0, y0, x1, y1);
    }

    @Override
    public void setTargetRect(ByteBuffer buffer, float x0, float y0, float x1, float y1) {
        Draw2DContext.writeBounds(buffer, x0, y0, x1, y1);
    }

    @Override
    public void setImageLayout(ByteBuffer buffer, int flags, int colorSpace, int source, int region, ColorInfo color) {
        // Only colorSpace, source and region reach the header; flags and color are not written.
        Draw2DContext.writeHeader(buffer, colorSpace, source, region);
    }

    @Override
    public void setImageTexture(ByteBuffer buffer, int color, int operation, float[] array) {
        Draw2DContext.writeEntry(buffer, color, operation, array);
    }

    @Override
    public void setOutputLayout(ByteBuffer buffer, int flags, int region, int channel, ColorInfo color) {
        // nothing to do
    }
}
