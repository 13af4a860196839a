/*
 * Final full-size pass of the guided smoothing. It moves each original pixel toward its blurred
 * mean by a weight derived from local variance and brightness, then adds back the original's fine
 * detail. Three textures meet in one draw: the drawn input (variance) as inputImageTexture, the
 * original on unit 1 and the mean on unit 2. The last two are set through setTextureHandles before
 * drawing. blurAlpha and the two sample offsets live in fields and reach their uniforms when the
 * program is ready or when applyParams runs.
 */
package app.media;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GuidedBlurFilter extends BaseFilter {

    /**
     * Spacing in texture coordinates between neighboring detail samples. BeautyFilterGroup sets
     * these to 1/width and 1/height.
     */
    protected float widthOffset;
    protected float heightOffset;
    /**
     * Scales the blend weight kMin. A value of 0 makes the mix return the original color, leaving
     * only the detail term.
     */
    protected float blurAlpha;
    protected int blurAlphaLocation;
    protected int widthOffsetLocation;
    protected int heightOffsetLocation;
    protected int texture2Location;
    protected int texture3Location;
    /**
     * GL texture names for the original and its mean; a value of -1 skips binding that unit.
     */
    protected int texture2Handle;
    protected int texture3Handle;

    private boolean blurEnabled = false;

    /**
     * Blend weight traced for one pixel: with i.r = 0.6 and mean.r = 0.5, p = clamp((min(0.6, 0.4)
     * − 0.2) × 4) = 0.8. An average variance of 0.1 gives 0.11/0.2 − 0.04 = 0.51, and with
     * blurAlpha 0.6, kMin ≈ 0.51 × 0.8 × 0.6 ≈ 0.245. The pixel therefore moves about a quarter of
     * the way toward the mean. Pixels whose min term is at or below 0.2 get p = 0 and are not
     * blended. Higher variance lowers kMin, so high-variance areas blend less.
     */
    public GuidedBlurFilter() {
        // Detail term: 17 samples of the original, one at the center weighted 0.4026 and eight at
        // one step along both axes and both diagonals weighted 0.2442. Eight more at two steps are
        // weighted 0.0545. scale = 8×0.0545 + 8×0.2442 + 0.4026 ≈ 2.792 equals the total weight,
        // so sum/scale is a weighted local average. Adding i minus that average restores detail
        // that the blend softened. Output alpha is fixed at 1.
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

                // Guided blur.
                "" +
                        "precision highp float;\n" +
                        " \n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +
                        " uniform sampler2D inputImageTexture3;\n" +
                        " uniform lowp float blurAlpha;\n" +
                        " uniform highp float widthOffset;\n" +
                        " uniform highp float heightOffset;\n" +
                        " \n" +
                        " void main()\n" +
                        " {\n" +
                        "     lowp vec4 iColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
                        "     lowp vec4 meanColor = texture2D(inputImageTexture3, textureCoordinate);\n" +
                        "     lowp vec4 varColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "     mediump float p = clamp((min(iColor.r, meanColor.r - 0.1) - 0.2) * 4.0, 0.0, 1.0);\n" +
                        "     mediump float meanVar = (varColor.r + varColor.g + varColor.b) / 3.0;\n" +
                        "     mediump float kMin;\n" +
                        "     lowp vec3 resultColor;\n" +
                        "     kMin = (0.11 / (meanVar + 0.1) - meanVar * 0.4) * p * blurAlpha;\n" +
                        "     resultColor = mix(iColor.rgb, meanColor.rgb, kMin);\n" +
                        "     \n" +
                        "     mediump vec2 myOffset1 = vec2(widthOffset, 0);\n" +
                        "     mediump vec2 myOffset2 = vec2(0, heightOffset);\n" +
                        "     mediump vec4 sum = vec4(0.0);\n" +
                        "     \n" +
                        "     mediump float Guass[3];\n" +
                        "     Guass[0] = 0.05448868;\n" +
                        "     Guass[1] = 0.24420134;\n" +
                        "     Guass[2] = 0.40261995;\n" +
                        "     \n" +
                        "     float scale = 8.0 * Guass[0] + 8.0 * Guass[1] + Guass[2];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate) * Guass[2];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (-1.0 * vec2(widthOffset, 0))) * Guass[1];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (1.0 * vec2(widthOffset, 0))) * Guass[1];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (-1.0 * vec2(0, heightOffset))) * Guass[1];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (1.0 * vec2(0, heightOffset))) * Guass[1];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (-1.0 * vec2(widthOffset, heightOffset))) * Guass[1];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (1.0 * vec2(widthOffset, heightOffset))) * Guass[1];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(-1.0, 1.0) * vec2(widthOffset, heightOffset))) * Guass[1];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(1.0, -1.0) * vec2(widthOffset, heightOffset))) * Guass[1];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (-2.0 * vec2(widthOffset, 0))) * Guass[0];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (2.0 * vec2(widthOffset, 0))) * Guass[0];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (-2.0 * vec2(0, heightOffset))) * Guass[0];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (2.0 * vec2(0, heightOffset))) * Guass[0];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (-2.0 * vec2(widthOffset, heightOffset))) * Guass[0];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (2.0 * vec2(widthOffset, heightOffset))) * Guass[0];\n" +
                        "     \n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(-2.0, 2.0) * vec2(widthOffset, heightOffset))) * Guass[0];\n" +
                        "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(2.0, -2.0) * vec2(widthOffset, heightOffset))) * Guass[0];\n" +
                        "     \n" +
                        "     \n" +
                        "     resultColor = resultColor.rgb + iColor.rgb - sum.rgb / scale;\n" +
                        "     \n" +
                        "     gl_FragColor = vec4(resultColor, 1.0);\n" +
                        "}");
    }

    /**
     * The values persist across frames; BeautyFilterGroup refreshes them every frame just before
     * this filter draws.
     */
    public void setTextureHandles(int texture2Handle, int texture3Handle) {
        this.texture2Handle = texture2Handle;
        this.texture3Handle = texture3Handle;
    }

    @Override
    public void initLocations() {
        super.initLocations();
        blurAlphaLocation = GLES20.glGetUniformLocation(program, "blurAlpha");
        widthOffsetLocation = GLES20.glGetUniformLocation(program, "widthOffset");
        heightOffsetLocation = GLES20.glGetUniformLocation(program, "heightOffset");
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        texture3Location = GLES20.glGetUniformLocation(program, "inputImageTexture3");
    }

    /**
     * Re-sends the stored blur strength and offsets through their setters. Values set before the
     * program was ready still reach the shader whenever the base class calls this.
     */
    @Override
    protected void applyParams() {
        super.applyParams();
        setBlurAlpha(blurAlpha);
        setOffsets(widthOffset, heightOffset);
    }

    /**
     * Stores the values without touching uniforms; applyParams uploads them later.
     */
    public void setParams(float blurAlpha, float widthOffset, float heightOffset) {
        this.blurAlpha = blurAlpha;
        this.widthOffset = widthOffset;
        this.heightOffset = heightOffset;
    }

    /**
     * When the program is not ready, the value is only kept for applyParams.
     */
    public void setBlurAlpha(float blurAlpha) {
        this.blurAlpha = blurAlpha;
        if (isReady()) {
            setFloat(blurAlphaLocation, this.blurAlpha);
        }
    }

    public void setOffsets(float widthOffset, float heightOffset) {
        this.widthOffset = widthOffset;
        this.heightOffset = heightOffset;
        if (isReady()) {
            setFloat(widthOffsetLocation, widthOffset);
            setFloat(heightOffsetLocation, heightOffset);
        }
    }

    @Override
    public void drawFrame(int textureId, FloatBuffer position) {
        this.inputTexture = textureId;
        super.drawFrame(textureId, position);
    }

    @Override
    protected void bindExtraTextures(FloatBuffer texturePos) {
        // Both handles are int fields that start at 0, so a unit is skipped only after -1 has been
        // stored.
        if (texture2Handle != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Handle);
            GLES20.glUniform1i(texture2Location, 1);
        }
        if (texture3Handle != -1) {
            // Unit 2 carries the mean and matches inputImageTexture3 in the shader.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Handle);
            GLES20.glUniform1i(texture3Location, 2);
        }
        super.bindExtraTextures(texturePos);
    }

    @Override
    protected void unbindTextures() {
        // Both extra units are reset to texture 0 after the base unbind, whether or not they were
        // bound.
        super.unbindTextures();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
