/*
 * Runs a colour lookup pass whose fragment shader is read from a raw resource, with a decoded
 * bitmap uploaded as a second texture and its strength set through the uniAlpha uniform.
 * initProgram must run first: it resolves the uniform locations and uploads the bitmap, after
 * which onUpdateUniforms binds that texture to unit 1 on each draw and onDrawCleanup unbinds it.
 * Intensity is kept in a field and reaches the shader only through applyIntensity, which setSize
 * also calls. onDestroy releases the texture and the bitmap before the base teardown.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.taobao.homeai.R;

import java.nio.FloatBuffer;

/**
 * 颜色查找表滤镜，第二纹理取自 R.drawable.ali_white，强度由 uniAlpha 控制。
 */
public class ColorLookupFilter extends GlFilter {

    public Bitmap whiteBitmap;
    public float intensity = 0.8f; // 强度值
    /**
     * Stays -1 until initProgram uploads the bitmap; while it is -1, onUpdateUniforms skips
     * binding the second texture.
     */
    public int lookupTextureId = -1; // 纹理贴图
    public int inputTexture2Location;
    public int textureId;
    public int uniAlphaLocation;
    private Context context;

    public ColorLookupFilter(Context context){
        super(context, "attribute vec4 position;\n" +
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
                ResourceReader.readRawText(R.raw.alibeautycolortable));
        this.context = context;
    }

    /**
     * 初始化状态
     */
    @Override
    public void initProgram() {
        super.initProgram();
        inputTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        uniAlphaLocation = GLES20.glGetUniformLocation(program, "uniAlpha");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turns off density scaling so the decoded bitmap keeps the resource's own pixel size
        // instead of being resized for the screen density.
        options.inScaled = false;
        whiteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ali_white, options);
        if(!whiteBitmap.isRecycled()){
            lookupTextureId = TextureUtil.loadTexture(whiteBitmap, lookupTextureId, true);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Pushes the stored intensity again once a size is known, so a value recorded by
        // setIntensity takes effect here.
        applyIntensity(this.intensity);
    }

    /**
     * Only records the value; nothing reaches the shader until applyIntensity or setSize runs.
     */
    public void setIntensity(float intensity){
        this.intensity = intensity;
    }

    /**
     * 应用蒙版透明度
     */
    public void applyIntensity(float intensity) {
        this.intensity = intensity;
        // Before the program exists there is no uniform location to write, so the value waits in
        // the field for a later call.
        if(isInitialized()){
            setUniformFloat(uniAlphaLocation, intensity);
        }
    }

    /**
     * 应用滤镜
     */
    @Override
    public void draw(int textureId, FloatBuffer vertexBuffer) {
        this.textureId = textureId;
        super.draw(textureId, vertexBuffer);
    }

    @Override
    public void onUpdateUniforms(FloatBuffer vertexBuffer) {
        if(lookupTextureId != -1){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId);
            // The sampler is paired with unit 1 by passing the index 1, not the GL_TEXTURE1
            // constant.
            GLES20.glUniform1i(inputTexture2Location, 1);
        }
        super.onUpdateUniforms(vertexBuffer);
    }

    @Override
    public void onDrawCleanup() {
        super.onDrawCleanup();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onDestroy() {
        TextureUtil.deleteTexture(lookupTextureId);
        if(whiteBitmap != null && !whiteBitmap.isRecycled()){
            whiteBitmap.recycle();
            whiteBitmap = null;
        }
        super.onDestroy();
    }
}
