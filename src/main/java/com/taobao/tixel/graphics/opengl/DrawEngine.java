package com.taobao.tixel.graphics.opengl;

import com.taobao.tixel.graphics.color.ColorInfo;

import java.nio.ByteBuffer;

/**
 * A 2D draw engine: its contexts draw from a parameter buffer that the setters fill (the output
 * layout, the source and target rects, the image's layout and texture). NativeDraw2D is the
 * native one, GraphicsContextFactory the one over Draw2DContext.
 */
public interface DrawEngine {

    DrawContext getContext();

    ByteBuffer allocateAlignedBuffer();

    void setOutputLayout(ByteBuffer buffer, int width, int height, int rowStride, ColorInfo colorInfo);

    void setSourceRect(ByteBuffer buffer, float left, float top, float right, float bottom);

    void setTargetRect(ByteBuffer buffer, float left, float top, float right, float bottom);

    void setImageLayout(ByteBuffer buffer, int imageType, int width, int height, int rowStride, ColorInfo colorInfo);

    void setImageTexture(ByteBuffer buffer, int textureId, int textureType, float[] textureCoordMatrix);
}
