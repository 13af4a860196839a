/*
 * Runnable that pairs a controller with a Surface and, when run, calls
 * Camera2Controller.onSurfaceReady with both on the executing thread.
 */
package app.media;

import android.view.Surface;

public class SurfaceConfigTask implements Runnable {
    private final Camera2Controller controller;
    private final Surface surface;

    public SurfaceConfigTask(Camera2Controller controller, Surface surface) {
        this.controller = controller;
        this.surface = surface;
    }

    @Override
    public void run() {
        Camera2Controller.onSurfaceReady(controller, this.surface);
    }
}
