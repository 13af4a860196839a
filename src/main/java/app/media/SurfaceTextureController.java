/*
 * Listens to a TextureView's texture and publishes a Surface for it through updateSurface, setting
 * the texture's buffer size to match. When both sides are positive, a size from setFixedSize
 * overrides the view's size. Otherwise the view's size is used, and a rebind happens only when
 * that size differs from the last bound one. On destruction the surface is cleared and then
 * released.
 */
package app.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class SurfaceTextureController extends BaseSurfaceHolder implements TextureView.SurfaceTextureListener {

    /**
     * Requested fixed size; zero until setFixedSize is called.
     */
    private int width;
    private int height;

    private SurfaceTexture surfaceTexture;

    /**
     * Size of the last bind, checked so a resize to the same size does not rebind.
     */
    private int lastWidth;
    private int lastHeight;

    public SurfaceTextureController(TextureView textureView){
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void setFixedSize(int width, int height){
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            // Without a texture yet, the new size is applied when the texture becomes available.
            if (surfaceTexture != null) {
                bindSurfaceTexture(surfaceTexture, this.width, this.height);
                return;
            }
            return;
        }
        return;
    }

    private boolean hasFixedSize(){
        boolean isSupport = true;

        if (width <= 0 || height <= 0) {
            isSupport = false;
        }

        return isSupport;
    }

    private void bindSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height){
        this.lastWidth = width;
        this.lastHeight = height;
        // The buffer size comes from the parameters, the same size the Surface is dispatched with.
        surfaceTexture.setDefaultBufferSize(width, height);
        updateSurface(new Surface(surfaceTexture), 0, width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height){
        this.surfaceTexture = surfaceTexture;
        if (hasFixedSize()) {
            // For example, a 1080x1920 view with a fixed size of 720x1280 is bound at 720x1280.
            width = this.width;
            height = this.height;
        }

        bindSurfaceTexture(surfaceTexture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height){
        if (hasFixedSize()) {
            // A fixed size only reapplies the buffer size; no new Surface is published.
            surfaceTexture.setDefaultBufferSize(this.width, this.height);
        } else if (width != this.lastWidth || height != this.lastHeight) {
            bindSurfaceTexture(this.surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture){
        Surface surface = getSurface();
        updateSurface(null, 0, 0, 0);
        if (surface != null) {
            surface.release();
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture){
        if (hasFixedSize()) {
            surfaceTexture.setDefaultBufferSize(this.width, this.height);
        }
    }

}
