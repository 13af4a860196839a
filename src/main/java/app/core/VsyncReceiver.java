package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Receives the display's vsync through the Choreographer once started, and hands each frame time
 * to its callback (the Weex render view manager passes it on to the render UI).
 */
public class VsyncReceiver implements Choreographer.FrameCallback {

    public interface Callback {
        void onVsync(long vsyncNs);
    }

    private final Callback callback;
    private boolean started;

    public VsyncReceiver(Callback callback) {
        this.callback = callback;
    }

    /**
     * Starts the frame loop on the main thread's Choreographer (it may be called from any thread);
     * a second call does not post a second one.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().postFrameCallback(VsyncReceiver.this);
            }
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        callback.onVsync(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
