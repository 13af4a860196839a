/*
 * Runs a fragment shader read from the alibeautycolortable.glsl asset, combined with a second
 * texture built from a bitmap that a ResourceLoader callback delivers during initLocations. When
 * that texture exists it is bound to unit 1 as inputImageTexture2. The blend strength is kept in
 * alpha and re-sent to uniAlpha on every size change. release deletes the table texture before the
 * base class releases.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class ColorTableFilter extends BaseFilter {

    protected float alpha = 0.8f;

    protected int alphaLocation;

    protected int frameWidthOrder;

    protected int texture2Location;

    /**
     * -1 means no table texture yet; until the loader succeeds, draws skip binding unit 1.
     */
    protected int colorTableTexture = -1;

    private Context context;

    public ColorTableFilter(Context context) {
        super(
                context,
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

                ResourceUtils.readAssetText(context, "alibeautycolortable.glsl")
        );
        this.context = context;
    }

    @Override
    public void initLocations() {
        super.initLocations();
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        alphaLocation = GLES20.glGetUniformLocation(program, "uniAlpha");
        new ResourceLoader().load(context, new ResourceLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A null bitmap leaves colorTableTexture at -1, and a failed load is only logged,
                // so drawing continues without the table.
                if (bitmap == null) return;
                colorTableTexture = TextureUtils.bitmapToTexture(bitmap);
            }

            @Override
            public void onLoadFailed(String resName) {
                LogFacade.error("BeautyFilter", "load res = " + resName);
            }
        });
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Re-sends the stored alpha, so a value given to setAlpha before the program was ready
        // reaches the shader once sizing happens.
        updateAlpha(alpha);
    }

    /**
     * Only stores the value and never touches the uniform, which lets the constructor of the group
     * call it before GL setup.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void updateAlpha(float alpha) {
        this.alpha = alpha;
        if (isReady()) {
            setFloat(alphaLocation, alpha);
        }
    }

    @Override
    public void drawFrame(int textureId, FloatBuffer position) {
        this.frameWidthOrder = textureId;
        super.drawFrame(textureId, position);
    }

    @Override
    protected void bindExtraTextures(FloatBuffer texturePos) {
        if (colorTableTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTableTexture);
            GLES20.glUniform1i(texture2Location, 1);
        }
        super.bindExtraTextures(texturePos);
    }

    @Override
    protected void unbindTextures() {
        super.unbindTextures();
        // Unit 1 is cleared after every draw, even when no table texture was bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void release() {
        TextureUtils.deleteTexture(colorTableTexture);
        super.release();
    }
}
