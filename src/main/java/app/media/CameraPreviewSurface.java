/*
 * Wraps a SurfaceTexture in a Surface and hands it to BaseSurfaceHolder.updateSurface on the main
 * thread. It also exposes a frame sink callback as the preview image provider.
 */
package app.media;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.taobao.taopai.media.RotatableSize;
import com.taobao.tixel.api.android.camera.PreviewImageProvider;

public class CameraPreviewSurface extends BaseSurfaceHolder implements PreviewImageProvider {

    private SurfaceTexture surfaceTexture;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setSurfaceTexture(SurfaceTexture surfaceTexture){
        // The texture field changes at once, but off the main thread the Surface is applied later
        // by a posted SurfaceUpdateTask, so getSurfaceTexture can run ahead of the held surface.
        this.surfaceTexture = surfaceTexture;
        // A null texture clears the surface; otherwise each call wraps the texture in a new
        // Surface.
        Surface surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
        // the surface is always updated on the main thread
        if (ThreadUtils2.isCurrentThread(mainHandler)) {
            updateSurface(surface, 0, 0, 0);
        } else{
            mainHandler.post(new SurfaceUpdateTask(this, surface));
        }
    }

    private void setSurface(Surface surface){
        updateSurface(surface, 0, 0, 0);
    }

    public SurfaceTexture getSurfaceTexture(){
        return surfaceTexture;
    }

    private Callback5<RotatableSize> frameSink;

    public void setFrameSink(Callback5<RotatableSize> frameSink){
        this.frameSink = frameSink;
    }

    @Override
    public Callback5<RotatableSize> getPreviewImage(){
        return frameSink;
    }

    /**
     * Static bridge that lets SurfaceUpdateTask reach the private setSurface.
     */
    public static void applySurface(CameraPreviewSurface owner, Surface surface){
        owner.setSurface(surface);
    }

}
