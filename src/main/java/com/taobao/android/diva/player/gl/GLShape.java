package com.taobao.android.diva.player.gl;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A shape drawn by its own GL program: its vertices (x, y, z each) joined by its indices as
 * triangles, in one colour unless a subclass gives other shaders. Call initProgram on the GL
 * thread before the first draw.
 */
public abstract class GLShape {

    public int program;
    public int positionHandle;
    public int colorHandle;
    public int mvpMatrixHandle;

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;

    public abstract short[] getIndices();

    public abstract float[] getVertices();

    public abstract int getVertexCount();

    public abstract int getColor();

    public String getVertexShader() {
        return "uniform mat4 uMVPMatrix;"
                + "attribute vec4 vPosition;"
                + "void main() {"
                + "    gl_Position = uMVPMatrix * vPosition;"
                + "}";
    }

    public String getFragmentShader() {
        return "precision mediump float;"
                + "uniform vec4 vColor;"
                + "void main() {"
                + "    gl_FragColor = vColor;"
                + "}";
    }

    public GLShape initProgram() {
        float[] vertices = getVertices();
        ByteBuffer vb = ByteBuffer.allocateDirect(vertices.length << 2);
        vb.order(ByteOrder.nativeOrder());
        vertexBuffer = vb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        short[] indices = getIndices();
        ByteBuffer ib = ByteBuffer.allocateDirect(indices.length << 1);
        ib.order(ByteOrder.nativeOrder());
        indexBuffer = ib.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        int vertexShader = ShaderUtils.compileShader(getVertexShader(), GLES20.GL_VERTEX_SHADER);
        int fragmentShader = ShaderUtils.compileShader(getFragmentShader(), GLES20.GL_FRAGMENT_SHADER);
        program = ShaderUtils.linkProgram(vertexShader, fragmentShader);
        GLES20.glUseProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        colorHandle = GLES20.glGetUniformLocation(program, "vColor");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        return this;
    }

    /** Draws the shape with the given projection. */
    public void draw(float[] mvpMatrix) {
        draw(mvpMatrix, null);
        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, getIndices().length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        unbind();
    }

    /** Binds the program, the vertices, the colour and the projection; subclasses bind the rest. */
    public void draw(float[] mvpMatrix, float[] unused) {
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionHandle);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        int color = getColor();
        GLES20.glUniform4f(colorHandle, Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
    }

    public void unbind() {
        GLES20.glDisableVertexAttribArray(positionHandle);
    }
}
