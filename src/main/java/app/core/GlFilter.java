package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.android.alimedia.face.FaceInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * One GL pass of a filter chain, drawn into its own framebuffer texture: a program of its vertex
 * and fragment shaders with the attributes "position" (the quad the chain passes, x/y pairs) and
 * "inputTextureCoordinate", the input texture "inputImageTexture" and, where the shader has it,
 * "positionMatrix" (the frame's transform). Subclasses look up their own uniforms in initProgram
 * and bind them in onUpdateUniforms. Written from its subclasses' calls.
 */
public class GlFilter implements Filter2 {

    private static final float[] TEXTURE_COORDINATES = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final String vertexShader;
    private final String fragmentShader;
    private final FloatBuffer textureCoordinates;
    private final float[] positionMatrix = new float[16];
    private int inputTextureLocation = -1;
    private int positionMatrixLocation = -1;
    private int outputTexture = -1;
    private boolean initialized;

    public int program;
    public int positionLocation = -1;
    public int texCoordLocation = -1;
    /** The texture drawn by the current pass. */
    public int inputTexture = -1;
    /** This pass's own framebuffer, holding its output texture. */
    public int framebuffer;
    /** The framebuffer a pass draws into: its own, unless bound to another one. */
    public int[] framebufferIds = new int[1];
    public int width;
    public int height;

    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        textureCoordinates = ByteBuffer.allocateDirect(TEXTURE_COORDINATES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureCoordinates.put(TEXTURE_COORDINATES).position(0);
        Matrix.setIdentityM(positionMatrix, 0);
    }

    @Override
    public void init() {
        initProgram();
        initialized = true;
        onInitialized();
    }

    public void initProgram() {
        program = ShaderUtil.linkProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        positionMatrixLocation = GLES20.glGetUniformLocation(program, "positionMatrix");
    }

    /** Runs once the program is made; subclasses upload the values they were given before. */
    public void onInitialized() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Makes the output texture and framebuffer at the frame's size, replacing older ones. */
    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        releaseOutput();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        outputTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        framebuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        framebufferIds[0] = framebuffer;
    }

    public void setUniformFloat(int location, float value) {
        GLES20.glUseProgram(program);
        GLES20.glUniform1f(location, value);
    }

    /** The frame's transform, applied to the quad through "positionMatrix"; null keeps identity. */
    @Override
    public void setTextureTransform(float[] matrix) {
        if (matrix != null) {
            System.arraycopy(matrix, 0, positionMatrix, 0, 16);
        }
    }

    /** Plain passes draw the whole frame; the face passes override this. */
    @Override
    public void setFaces(ArrayList<? extends FaceInfo> faces) {
    }

    @Override
    public void draw(int textureId, FloatBuffer vertexBuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        inputTexture = textureId;
        onUpdateUniforms(vertexBuffer);
        afterDraw();
        onDrawCleanup();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Binds the quad, the transform and the input texture (unit 0). */
    public void onUpdateUniforms(FloatBuffer vertexBuffer) {
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        if (texCoordLocation != -1) {
            textureCoordinates.position(0);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordinates);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
        }
        if (positionMatrixLocation != -1) {
            GLES20.glUniformMatrix4fv(positionMatrixLocation, 1, false, positionMatrix, 0);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GLES20.glUniform1i(inputTextureLocation, 0);
    }

    public void afterDraw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void onDrawCleanup() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        if (texCoordLocation != -1) {
            GLES20.glDisableVertexAttribArray(texCoordLocation);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public int getOutputTexture() {
        return outputTexture;
    }

    @Override
    public void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(program);
        releaseOutput();
    }

    private void releaseOutput() {
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
        if (outputTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            outputTexture = -1;
        }
    }
}
