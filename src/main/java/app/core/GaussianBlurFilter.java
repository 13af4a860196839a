/*
 * Blurs a texture with one shader pass that averages nine samples along a single direction. The
 * vertex shader places samples at one to four steps of (texelWidthOffset, texelHeightOffset) on
 * each side of the centre, and the fragment shader adds all nine and scales by 0.1111, about one
 * ninth, so every sample has the same weight. setTexelSize only stores the step; setSize pushes it
 * into the uniforms, whose locations initProgram must have looked up first. The vertex shader uses
 * position directly, without a matrix.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

public class GaussianBlurFilter extends GlFilter {

    public static transient volatile IpChange $ipChange;

    /**
     * Step between samples in texture coordinates; for example 1/720, about 0.00139, puts the
     * outer samples four texels from the centre on a 720-wide image.
     */
    public float texelWidth;
    public float texelHeight;
    public int texelWidthLocation;
    public int texelHeightLocation;
    public GaussianBlurFilter() {
        super("\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "\n" +
                "uniform highp float texelWidthOffset;\n" +
                "uniform highp float texelHeightOffset;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec4 textureShift_1;\n" +
                "varying vec4 textureShift_2;\n" +
                "varying vec4 textureShift_3;\n" +
                "varying vec4 textureShift_4;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "\n" +
                "    vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureShift_1 = vec4(inputTextureCoordinate.xy - singleStepOffset, inputTextureCoordinate.xy + singleStepOffset);\n" +
                "    textureShift_2 = vec4(inputTextureCoordinate.xy - 2.0 * singleStepOffset, inputTextureCoordinate.xy + 2.0 * singleStepOffset);\n" +
                "    textureShift_3 = vec4(inputTextureCoordinate.xy - 3.0 * singleStepOffset, inputTextureCoordinate.xy + 3.0 * singleStepOffset);\n" +
                "    textureShift_4 = vec4(inputTextureCoordinate.xy - 4.0 * singleStepOffset, inputTextureCoordinate.xy + 4.0 * singleStepOffset);\n" +
                "}", "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec4 textureShift_1;\n" +
                "varying highp vec4 textureShift_2;\n" +
                "varying highp vec4 textureShift_3;\n" +
                "varying highp vec4 textureShift_4;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    mediump vec4 sum = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_1.xy);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_1.zw);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_2.xy);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_2.zw);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_3.xy);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_3.zw);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_4.xy);\n" +
                "    sum += texture2D(inputImageTexture, textureShift_4.zw);\n" +
                "\n" +
                "    gl_FragColor = sum * 0.1111;\n" +
                "}");
    }

    @Override
    public void initProgram() {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
        }else {
            super.initProgram();
            // Looked up after super.initProgram so that program holds the linked shader; GL
            // returns -1 for a uniform that is not active.
            this.texelWidthLocation = GLES20.glGetUniformLocation(this.program, "texelWidthOffset");
            this.texelHeightLocation = GLES20.glGetUniformLocation(this.program, "texelHeightOffset");
        }
    }

    @Override
    public void setSize(int width, int height) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.(II)V",new Object[]{this,new Integer(width),new Integer(height)});
        }else {
            super.setSize(width, height);
            // Pushes the stored step, so a change made through setTexelSize reaches the shader
            // only on the next setSize or a direct updateUniforms call.
            updateUniforms(this.texelWidth, this.texelHeight);
        }
    }

    /**
     * Setting one step to zero gives a pass along only one axis, for example (1/width, 0) gives a
     * horizontal blur.
     */
    public void setTexelSize(float horizontalStep, float verticalStep) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.(FF)V",new Object[]{this,new Float(horizontalStep),new Float(verticalStep)});
        }else {
            this.texelWidth = horizontalStep;
            this.texelHeight = verticalStep;
        }
    }

    /**
     * Takes the step as arguments and does not change the stored fields, so a later setSize sets
     * the uniforms back to the stored values.
     */
    public void updateUniforms(float horizontalStep, float verticalStep) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("b.(FF)V",new Object[]{this,new Float(horizontalStep),new Float(verticalStep)});
        }else {
            setUniformFloat(this.texelWidthLocation, horizontalStep);
            setUniformFloat(this.texelHeightLocation, verticalStep);
        }
    }

}
