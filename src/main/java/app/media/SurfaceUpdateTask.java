/*
 * Runnable that CameraPreviewSurface.setSurfaceTexture posts to the main thread; it carries the
 * owner and the new Surface and applies it through applySurface.
 */
package app.media;

import android.view.Surface;

public class SurfaceUpdateTask implements Runnable {

    private final CameraPreviewSurface owner;
    private final Surface surface;

    public SurfaceUpdateTask(CameraPreviewSurface owner, Surface surface){
        this.owner = owner;
        this.surface = surface;
    }

    @Override
    public void run(){
        CameraPreviewSurface.applySurface(this.owner, this.surface);
    }

}
