/*
 * Draws a difference map between two textures: the texture passed to draw is sampled as
 * inputImageTexture and the id given to setTextureId as inputImageTexture2, bound to unit 1 in
 * onUpdateUniforms and unbound in onDrawCleanup. initProgram must run before drawing so the second
 * sampler's location is known. Each output channel is the squared difference scaled by about 50
 * and capped at 1, with alpha always 1.
 */
package app.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * 计算第二纹理与输入纹理之差的平方图（Difference 图）
 */
public class DifferenceFilter extends GlFilter {
    public int inputTexture2Location;
    public int textureId;

    public DifferenceFilter() {
        // Per channel, a difference of 0.1 becomes 0.707 and squares to about 0.5; any difference
        // of about 0.1414 or more, in either direction, saturates at 1.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 positionMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = positionMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
                "precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    lowp vec3 iColor = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
                        "    lowp vec3 meanColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "\n" +
                        "    highp vec3 diffColor = (iColor - meanColor) * 7.07;\n" +
                        "    diffColor = min(diffColor * diffColor, 1.0);\n" +
                        "\n" +
                        "    mediump float var = (diffColor.r + diffColor.g + diffColor.b) * 0.333;\n" +
                        "\n" +
                        "    gl_FragColor = vec4(diffColor, 1.0);\n" +
                        "}");
    }

    /**
     * Must be set before draw; the binding in onUpdateUniforms is skipped only when this id is -1.
     */
    public void setTextureId(int id2){
        textureId = id2;
    }

    /**
     * 初始化状态
     */
    @Override
    public void initProgram() {
        super.initProgram();
        inputTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
    }

    /**
     * 应用滤镜
     */
    @Override
    public void draw(int inputTexture, FloatBuffer vertexBuffer) {
        this.inputTexture = inputTexture;
        super.draw(inputTexture, vertexBuffer);
    }

    @Override
    public void onUpdateUniforms(FloatBuffer vertexBuffer) {
        if(textureId != -1){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTexture2Location, 1);
        }
        super.onUpdateUniforms(vertexBuffer);
    }

    @Override
    public void onDrawCleanup() {
        super.onDrawCleanup();
        // Unit 1 is reset after the draw so the second texture does not stay bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
