/*
 * Smooths the image and then restores fine detail in one pass over three textures: the texture
 * passed to draw supplies a variance map, and the two ids from setTextureIds supply the original
 * image on unit 1 and a mean image on unit 2. Each pixel is moved from the original toward the
 * mean by a weight that falls as variance rises and is gated by the red channel, then the original
 * minus a 17-tap Gaussian blur of it is added back. Values from setParams reach the shader in
 * onInitialized; after that setBlurAlpha and setOffsets write uniforms directly.
 */
package app.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * 按方差在原图与均值图之间混合（磨皮），再叠加原图与高斯模糊之差以保留细节。
 */
public class EdgePreservingFilter extends GlFilter {
    /**
     * Sampler locations for the original (unit 1) and mean (unit 2) textures, resolved in
     * initProgram.
     */
    public int inputTexture2Location;
    public int inputTexture3Location;
    /**
     * Bound in onUpdateUniforms; each binding is skipped only when its id is -1.
     */
    public int texture2Id;
    public int texture3Id;

    public float blurAlpha;
    public int blurAlphaLocation;
    /**
     * Step between blur samples in texture-coordinate units; for a 720-pixel-wide texture, 1/720 ≈
     * 0.00139 moves one pixel.
     */
    public float widthOffset;
    public float heightOffset;
    public int widthOffsetLocation;
    public int heightOffsetLocation;
    private boolean initialized2 = false;

    /**
     * The shader's blur samples the original at its centre (weight 0.4026), at eight neighbours
     * one offset step away along both axes and both diagonals (0.2442 each) and in the same eight
     * directions two steps away (0.0545 each); dividing by scale, 8*0.0545 + 8*0.2442 + 0.4026 ≈
     * 2.792, makes the weights sum to 1. Adding iColor minus this blur onto the blended colour
     * restores edges the mean blend softened.
     */
    public EdgePreservingFilter() {
        // Blend weight kMin: p ramps from 0 to 1 as the smaller of the original red and the mean
        // red minus 0.1 goes from 0.2 to 0.45, e.g. red 0.6 with mean red 0.5 gives min(0.6, 0.4)
        // = 0.4 and p = 0.8. The variance term is 1.1 at meanVar 0 and 0.51 at meanVar 0.1, so
        // flatter areas move further toward the mean, scaled by p and blurAlpha.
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
     * Must be called before draw so onUpdateUniforms has both extra textures to bind.
     */
    public void setTextureIds(int id2, int id3){
        texture2Id = id2;
        texture3Id = id3;
    }

    /**
     * 初始化状态
     */
    @Override
    public void initProgram() {
        super.initProgram();
        blurAlphaLocation = GLES20.glGetUniformLocation(program, "blurAlpha");
        widthOffsetLocation = GLES20.glGetUniformLocation(program, "widthOffset");
        heightOffsetLocation = GLES20.glGetUniformLocation(program, "heightOffset");
        inputTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        inputTexture3Location = GLES20.glGetUniformLocation(program, "inputImageTexture3");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the values stored by setParams now that uniform locations exist, since setParams
        // itself never writes to the shader.
        setBlurAlpha(blurAlpha);
        setOffsets(widthOffset, heightOffset);
    }

    /**
     * 设置滤镜参数
     */
    public void setParams(float blurAlphaIn, float widthOffsetIn, float heightOffsetIn){
        // Only stores values; after initialization, setBlurAlpha and setOffsets are what apply new
        // values to the shader.
        blurAlpha = blurAlphaIn;
        widthOffset = widthOffsetIn;
        heightOffset = heightOffsetIn;
    }

    public void setBlurAlpha(float blurAlpha){
        this.blurAlpha = blurAlpha;
        if(isInitialized()){
            setUniformFloat(blurAlphaLocation, this.blurAlpha);
        }
    }

    public void setOffsets(float widthOffset, float heightOffset){
        // Unlike setBlurAlpha this does not store its arguments, so onInitialized uses the fields
        // from setParams, not these values.
        if(isInitialized()){
            setUniformFloat(widthOffsetLocation, widthOffset);
            setUniformFloat(heightOffsetLocation, heightOffset);
        }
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
        if(texture2Id != -1){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
            GLES20.glUniform1i(inputTexture2Location, 1);
        }
        if(texture3Id != -1){
            // Unit 2 feeds inputImageTexture3, the mean image the blend moves toward.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Id);
            GLES20.glUniform1i(inputTexture3Location, 2);
        }
        super.onUpdateUniforms(vertexBuffer);
    }

    @Override
    public void onDrawCleanup() {
        super.onDrawCleanup();
        // Both extra units are reset after the draw so neither texture stays bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
