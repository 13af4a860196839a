/*
 * Computes a per-pixel squared color difference between the original frame and its blurred mean,
 * which later blur passes and the guided blur read as variance. The mean arrives as the drawn
 * input texture. The original must be supplied through setTextureHandle before drawFrame and is
 * bound to unit 1 as inputImageTexture2.
 */
package app.media;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GuidedDiffFilter extends BaseFilter {

    protected int texture2Handle;
    protected int texture2Location;

    public GuidedDiffFilter() {
        // Example: i = 0.60 and mean = 0.50 in one channel give (0.10 × 7.07)² ≈ 0.50. A
        // difference of 0.15 gives about 1.12, which min clamps to 1.0; clamping starts once the
        // difference reaches about 1/7.07 ≈ 0.1414.
        super(
                "" +
                        "attribute vec4 position;\n" +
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

                // Guided blur: difference pass.
                        "precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" + // mean colors
                        "uniform sampler2D inputImageTexture2;\n" + //i colors
                        "void main()\n" +
                        "{\n" +
                        "    lowp vec3 iColor = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
                        "    lowp vec3 meanColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "\n" +
                        "    highp vec3 diffColor = (iColor - meanColor) * 7.07;\n" +
                        "    diffColor = min(diffColor * diffColor, 1.0);\n" + //makes r, g, b in [0.0, 1.0]
                        "    mediump float var = (diffColor.r + diffColor.g + diffColor.b) * 0.333;\n" +
                        "\n" +
                        "    gl_FragColor = vec4(diffColor, 1.0);\n" +
                        "}");
    }

    public void setTextureHandle(int texture2Handle) {
        this.texture2Handle = texture2Handle;
    }

    @Override
    public void initLocations() {
        super.initLocations();
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
    }

    @Override
    public void drawFrame(int textureId, FloatBuffer position) {
        this.inputTexture = textureId;
        super.drawFrame(textureId, position);
    }

    @Override
    protected void bindExtraTextures(FloatBuffer texturePos) {
        // texture2Handle starts at the int default 0, so binding is skipped only after -1 has been
        // stored.
        if (texture2Handle != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Handle);
            GLES20.glUniform1i(texture2Location, 1);
        }
        super.bindExtraTextures(texturePos);
    }

    @Override
    protected void unbindTextures() {
        super.unbindTextures();
        // Unit 1 is reset to texture 0 after the base unbind, whether or not a second texture was
        // bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
