/*
 * Draws a two-plane YUV camera frame, a full-size Y plane and a half-size interleaved UV plane, as
 * a textured quad with OpenGL ES 2. All state is static and shared, so the class serves one GL
 * context at a time. With a context current, the expected order is: initLocations builds the
 * program and looks up its inputs, bindTextures makes the program current and creates the two
 * textures, and setupVertexBuffers fills the coordinate buffers. Each frame then runs resetMatrix
 * and scaleMatrix, uploadFrame, draw and disableAttributes, and release frees the program and
 * textures at the end.
 */
package com.alibaba.triver.embed.camera.egl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class YuvRenderer {

    public static int program;
    public static int positionAttrib;
    public static int texcoordAttrib;
    public static int[] samplerLocations = new int[2];
    public static int[] textureIds = new int[2];
    public static int matrixLocation = 0;

    /**
     * Transform uploaded as vMatrix. It starts as identity, and scaleMatrix multiplies into it in
     * place, so successive scales compound until resetMatrix.
     */
    private static float[] matrix = {
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F
    };

    public static FloatBuffer vertexBuffer;
    public static FloatBuffer texCoordBuffer;

    /**
     * Six x,y pairs in clip space spanning -1 to 1 on both axes; draw derives its vertex count
     * from this array, 12 / 2 = 6.
     */
    public static float[] vertexCoords = {1.0F, 1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, -1.0F, -1.0F, 1.0F, -1.0F};
    public static float[] texCoords = {1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F};
    /**
     * Each pair is the matching texCoords pair with both u and v mirrored, e.g. (1,0) becomes
     * (0,1), so the image is sampled rotated by 180 degrees.
     */
    public static float[] texCoordsFlipped = {0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};

    /**
     * Needs a current GL context. The names looked up here must match the variables in the program
     * ProjectUtils builds; otherwise the lookups return -1.
     */
    public static void initLocations() {
        program = ProjectUtils.createProgram();
        positionAttrib = GLES20.glGetAttribLocation(program, "position");
        ProjectUtils.checkGlError("glGetAttribLocation");
        texcoordAttrib = GLES20.glGetAttribLocation(program, "texcoord");
        ProjectUtils.checkGlError("glGetAttribLocation");
        samplerLocations[0] = GLES20.glGetUniformLocation(program, "samplerY");
        ProjectUtils.checkGlError("glGetUniformLocation");
        samplerLocations[1] = GLES20.glGetUniformLocation(program, "samplerUV");
        ProjectUtils.checkGlError("glGetUniformLocation");
        matrixLocation = GLES20.glGetUniformLocation(program, "vMatrix");
        ProjectUtils.checkGlError("glGetUniformLocation");
    }

    public static void bindTextures() {
        // The program is left in use here, and uploadFrame's glUniform calls depend on that.
        GLES20.glUseProgram(program);
        // 生成两个纹理id
        GLES20.glGenTextures(textureIds.length, textureIds, 0);
        for(int i = 0; i != textureIds.length; ++i) {
            // 激活第 i 个纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            // 绑定纹理到目标  纹理目标（TEXTURE_2D、TEXTURE_EXTERNAL_OES）
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);

            // 线性插值采样
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // A non-mipmap minifying filter is needed because only level 0 is ever uploaded. With
            // the default mipmap filter the textures would be incomplete and sample as black.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

            // 边缘模式：拉伸像素至边缘
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            // OpenGL ES 2 requires clamp-to-edge when a texture's size is not a power of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    public static void resetMatrix() {
        Matrix.setIdentityM(matrix, 0);
    }

    public static void scaleMatrix(float x, float y, float z) {
        Matrix.scaleM(matrix, 0, x, y, z);
    }

    /**
     * planes[0] is the Y plane, uploaded at full size with one byte per texel. planes[1] holds
     * interleaved chroma, uploaded at half width and height with two bytes per texel. For a
     * 640x480 frame that is 640x480 Y texels and 320x240 UV texels, or 153600 bytes. An odd size
     * rounds down, so a width of 641 gives 320. More than two planes would index past the end of
     * the per-plane arrays.
     */
    public static void uploadFrame(int width, int height, Buffer[] planes) {
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);

        int[] planeIndexes = new int[]{0, 1};
        int[] widths = new int[]{width, width / 2};
        int[] heights = new int[]{height, height / 2};
        int[] internalFormats = new int[]{GLES20.GL_LUMINANCE, GLES20.GL_LUMINANCE_ALPHA};
        for(int i = 0; i != planes.length; ++i) {
            int planeIndex = planeIndexes[i];
            // 激活特定的纹理channel，并绑定相应的纹理id
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            ProjectUtils.checkGlError("glBindTexture");
            /**
             *  将数据拷贝到纹理中
             * internalFormat， 几颜色通道 GL_RED，GL_RG，GL_RGB，GL_RGBA
             * type， GL_UNSIGNED_BYTE, GL_FLOAT
             */
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormats[i], widths[planeIndex], heights[planeIndex], 0, internalFormats[i], GLES20.GL_UNSIGNED_BYTE, planes[planeIndex]);
            ProjectUtils.checkGlError("glTexImage2D");
            // Points sampler i at texture unit i, the unit that plane i was just loaded into.
            GLES20.glUniform1i(samplerLocations[i], i);
            ProjectUtils.checkGlError("glUniform1i");
        }
        // Each vertex reads two tightly packed floats (stride 0) from the buffers built by
        // setupVertexBuffers, so that method must have run first.
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        ProjectUtils.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(positionAttrib);
        ProjectUtils.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(texcoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        ProjectUtils.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texcoordAttrib);
        ProjectUtils.checkGlError("glEnableVertexAttribArray");
    }

    /**
     * Undoes the attribute enables made in uploadFrame.
     */
    public static void disableAttributes() {
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texcoordAttrib);
    }

    /**
     * Requires the same context to still be current. textureIds keeps the deleted names, so
     * bindTextures must run again before the renderer is reused.
     */
    public static void release() {
        disableAttributes();
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    }

    /**
     *  @param flip 是否翻转, 生成坐标以及纹理坐标buffer，坐标采用常量
     */
    public static void setupVertexBuffers(boolean flip) {

        // 创建顶点坐标
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertexCoords.length << 2);
        // 必须跟本地系统硬件有一致的顺序
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        //创建FloatBuffer
        vertexBuffer = vertexByteBuffer.asFloatBuffer();
        //将顶点坐标信息写入buffer
        vertexBuffer.put(vertexCoords);
        // Rewinds after put so GL reads from the first float rather than from the end.
        vertexBuffer.position(0);

        // 纹理坐标
        ByteBuffer texByteBuffer = ByteBuffer.allocateDirect((flip ? texCoordsFlipped.length : texCoords.length) << 2);
        texByteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = texByteBuffer.asFloatBuffer();
        //将纹理坐标信息写入buffer
        texCoordBuffer.put(flip ? texCoordsFlipped : texCoords);
        texCoordBuffer.position(0);
    }

    /**
     * 使用当前program画多边形
     */
    public static void draw() {
        // Uses whatever textures, attribute pointers and matrix uploadFrame last set.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 2);
    }

    /**
     * 清空屏幕
     */
    public static void clearScreen() {
        // 设置屏幕背景色RGBA
        GLES20.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        // 清除屏幕
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
}
