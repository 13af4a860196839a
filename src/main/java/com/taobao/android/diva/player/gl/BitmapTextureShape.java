/*
 * Draws a bitmap as a GL texture on a quad, letterboxed so its aspect ratio is kept inside the
 * square texture-coordinate space. Callers hand bitmaps in through setBitmap, which parks them in
 * an atomic slot. Each draw takes whatever is in that slot, uploads it into the texture created in
 * initProgram, sets the width, height and valid-range uniforms from its size, and recycles it.
 * initProgram must run on the GL thread before draw, because draw uses its locations and texture
 * id. unbind releases the texture-coordinate array and the texture binding that draw set up.
 */
package com.taobao.android.diva.player.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class BitmapTextureShape extends QuadShape {

    /**
     * Uniform and attribute locations are looked up in initProgram and are only valid for the
     * program it uses.
     */
    public int textureLocation;
    public int textureCoordLocation;
    public int stMatrixLocation;
    public int widthLocation;
    public int heightLocation;
    public int validXRangeLocation;
    public int validYRangeLocation;

    private final String vertexShaderSource =
            "uniform mat4 uMVPMatrix;"
                    + "uniform mat4 uSTMatrix;"
                    + "attribute vec4 vPosition;"
                    + "attribute vec4 aTextureCoord;"
                    + "varying vec2 vTextureCoord;"
                    + "void main() {"
                    + "    gl_Position = uMVPMatrix * vPosition;\n"
                    + "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                    + "}";
    /**
     * Fragments whose coordinate lies inside both valid ranges are remapped so that each range
     * spans 0 to 1 and are then sampled. Fragments outside are painted opaque black, which gives
     * the letterbox bars. Example: a valid Y range of 0.25 to 0.75 and a vTextureCoord.y of 0.5
     * sample bitmap row (0.5 - 0.25) / 0.5 = 0.5.
     */
    private final String fragmentShaderSource =
            "precision lowp float;"
                    + "varying vec2 vTextureCoord;"
                    + "uniform sampler2D uSamplerTexture;"
                    + "uniform float uImageWidth;"
                    + "uniform float uImageHeight;"
                    + "uniform vec2 uValidXRange;"
                    + "uniform vec2 uValidYRange;"
                    + "vec2 transformTextureCoordinates (vec2 texCoord, vec2 wh){"
                    + "   return (vec3 ((texCoord - vec2 (0.5, 0.5)) * wh, 1.0)).xy / wh + vec2 (0.5, 0.5);"
                    + "}"
                    + "void main()"
                    + "{"
                    + "   vec2 wh = vec2(uImageWidth, uImageHeight);"
                    + "   vec2 sourceCoord = vTextureCoord;"
                    + "   bool texCoordValid = vTextureCoord.x >= uValidXRange.x && vTextureCoord.x <= uValidXRange.y"
                    + "   && vTextureCoord.y >= uValidYRange.x && vTextureCoord.y <= uValidYRange.y;"
                    + "   if(texCoordValid) {"
                    + "       sourceCoord.x = (sourceCoord.x - uValidXRange.x) / (uValidXRange.y - uValidXRange.x);"
                    + "       sourceCoord.y = (sourceCoord.y - uValidYRange.x) / (uValidYRange.y - uValidYRange.x);"
                    + "       gl_FragColor = texture2D(uSamplerTexture, sourceCoord);\n"
                    + "   }else {"
                    + "       gl_FragColor = vec4(0, 0, 0, 1);"
                    + "   }"
                    + "}";

    /**
     * Clamping keeps edge samples from wrapping onto the opposite side of the image.
     */
    private final int wrapMode = GLES20.GL_CLAMP_TO_EDGE;
    // GL_TEXTURE_BORDER_COLOR
    private final int borderColorParam = 4100;

    /**
     * A direct buffer in native byte order, as glVertexAttribPointer reads it straight from client
     * memory.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Set to the identity in initProgram and not changed afterwards in this class, so uSTMatrix
     * passes texture coordinates through unchanged.
     */
    private float[] stMatrix = new float[16];
    private int textureId;

    /**
     * Holds at most one bitmap waiting for upload; setBitmap replaces it and draw empties it, so
     * only the newest bitmap is uploaded.
     */
    private AtomicReference<Bitmap> pendingBitmap = new AtomicReference<>();

    /**
     * The four corners of the unit square, each with four components. draw feeds them in as
     * texture coordinates, so x and y run from 0 to 1 across the quad.
     */
    public static float[] vertexCoords = new float[]{
            0, 0, 0, 1,
            0, 1, 0, 1,
            1, 1, 0, 1,
            1, 0, 0, 1
    };

    public BitmapTextureShape() {
        // 16 floats shifted left by 2 gives 64 bytes, at four bytes per float.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertexCoords.length << 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        // Rewinds so that GL starts reading at the first corner.
        vertexBuffer.position(0);
    }

    @Override
    public String getVertexShader() {
        return vertexShaderSource;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShaderSource;
    }

    @Override
    public GLShape initProgram() {
        // Must run before the lookups below, which read program.
        super.initProgram();

        //获取属性句柄
        stMatrixLocation = GLES20.glGetUniformLocation(program, "uSTMatrix");
        textureLocation = GLES20.glGetUniformLocation(program, "uSamplerTexture");
        widthLocation = GLES20.glGetUniformLocation(program, "uImageWidth");
        heightLocation = GLES20.glGetUniformLocation(program, "uImageHeight");
        validXRangeLocation = GLES20.glGetUniformLocation(program, "uValidXRange");
        validYRangeLocation = GLES20.glGetUniformLocation(program, "uValidYRange");

        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        //创建纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        textureId = id[0];
        // A zero id means no texture was created; the error is only logged, and setup carries on
        // with texture 0.
        if (textureId == 0) {
            Log.e("DIVA_PLAYER", "glGenTextures failed.");
        }

        //设置纹理过滤参数
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The minifying filter samples only level 0, so the texture is complete for any bitmap
        // size without a mipmap chain.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);

        //设置纹理包装模式
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapMode);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapMode);

        // 设置边缘颜色
        GLES20.glTexParameterfv(GLES20.GL_TEXTURE_2D, borderColorParam,
                new float[]{0f, 0f, 0f, 1.f}, 0);
        // Byte alignment lets bitmap rows of any width be unpacked without assuming row padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Binds the texture to unit 0 and points the sampler at that unit; draw repeats this every
        // frame.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        Matrix.setIdentityM(stMatrix, 0);

        return this;
    }

    @Override
    public void draw(float[] mvpMatrix, float[] unuse) {
        super.draw(mvpMatrix, unuse);
        // The loop swaps the slot to null in one atomic step. A bitmap stored by setBitmap at the
        // same moment is either taken here or stays for the next frame.
        Bitmap bitmap = pendingBitmap.get();
        while (!pendingBitmap.compareAndSet(bitmap, null)) {
            bitmap = pendingBitmap.get();
        }
        // A bitmap that was already recycled is skipped, and the texture and range uniforms keep
        // their previous values.
        if (null != bitmap && !bitmap.isRecycled()) {
            //更新纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            GLES20.glUniform1f(widthLocation, imgWidth * 1.0f);
            GLES20.glUniform1f(heightLocation, imgHeight * 1.0f);

            // The longer side fills 0 to 1 and the shorter side is centred. Example: a 400 by 200
            // bitmap gives y = (1 - 0.5) / 2 = 0.25, so valid Y is 0.25 to 0.75 and the bands
            // above and below render black.
            if (imgWidth > imgHeight) {
                float y = (1 - imgHeight * 1.0f / imgWidth) / 2;
                GLES20.glUniform2f(validXRangeLocation, 0.f, 1.f);
                GLES20.glUniform2f(validYRangeLocation, y, 1 - y);
            } else {
                float x = (1 - imgWidth * 1.0f / imgHeight) / 2;
                GLES20.glUniform2f(validXRangeLocation, x, 1 - x);
                GLES20.glUniform2f(validYRangeLocation, 0.f, 1.f);
            }

            // The bitmap is recycled once uploaded, so callers must not use it after passing it to
            // setBitmap.
            bitmap.recycle();
        }

        //绑定纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);

        GLES20.glUniformMatrix4fv(stMatrixLocation, 1, false, stMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        //没开启顶点属性数组,需要开启
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        vertexBuffer.position(0);
        // Texture coordinates are read as four floats per vertex with a 16-byte stride, which
        // matches the layout of vertexCoords.
        GLES20.glVertexAttribPointer(textureCoordLocation, 4, GLES20.GL_FLOAT, false, 16, vertexBuffer);
    }

    @Override
    public void unbind() {
        super.unbind();

        //overwrite unbind texture coords ,unbind texture
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Takes ownership of the bitmap. An earlier bitmap that draw has not yet taken is recycled
     * here, and the new one is recycled by draw after upload. Passing null clears any pending
     * bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        Bitmap old = pendingBitmap.get();
        while (!pendingBitmap.compareAndSet(old, bitmap)) {
            old = pendingBitmap.get();
        }

        if (null != old && !old.isRecycled()) {
            old.recycle();
        }
    }
}
