/*
 * Copies its input texture to the current target unchanged: the fragment shader writes each
 * sampled texel as it is, and draw records the input texture before handing off to the base class
 * draw.
 */
package app.core;

import java.nio.FloatBuffer;

/**
 * 图像无处理滤镜
 */
public class PassThroughFilter extends GlFilter{
    public PassThroughFilter(){
        // Uses the same vertex shader as the other filters, applying positionMatrix to each vertex
        // and passing texture coordinates through; alpha comes from the source texel.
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
                        "void main()\n" +
                        "{\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
    }

    /**
     * 初始化状态
     */
    @Override
    public void initProgram() {
        super.initProgram();
    }

    /**
     * 应用滤镜
     */
    @Override
    public void draw(int inputTexture, FloatBuffer vertexBuffer) {
        this.inputTexture = inputTexture;
        super.draw(inputTexture, vertexBuffer);
    }
}
